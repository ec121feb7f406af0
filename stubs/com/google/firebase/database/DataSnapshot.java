/* Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the value at a location. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    /** the plain value: Long for whole numbers, Double, String, Boolean, a Map of plain values, or null */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    /** The value as the given class (a model bean, a boxed or primitive type); null when absent. */
    public <T> T getValue(Class<T> type) {
        return CustomClassMapper.convertToCustomClass(value, type);
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String key : new Path(path).keys()) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return new DataSnapshot(child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return Collections.unmodifiableList(children);
    }
}
