/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (also c.b.b.o.a_2, the class every snapshot is made of):
 * an unchanging copy of the value at a location. Field `a.a` is its node.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import c.b.b.o.a_2;
import c.b.b.o.b0.IndexedNode;
import c.b.b.o.b0.n;
import c.b.b.o.z.l;

public class DataSnapshot {

    public final IndexedNode a;

    protected DataSnapshot(n node) {
        this.a = new IndexedNode(node);
    }

    public boolean exists() {
        return a.a.getValue() != null;
    }

    /** exists() */
    public boolean b() {
        return exists();
    }

    /** The plain value: Long for whole numbers, Double, String, Boolean, Map, or null. */
    public Object getValue() {
        return a.a.getValue();
    }

    /** getValue() */
    public Object d() {
        return getValue();
    }

    /** The value as the given class (a model bean, a boxed or primitive type); null when absent. */
    public <T> T getValue(Class<T> type) {
        return c.b.b.o.z.z0.o.a_2.b(getValue(), type);
    }

    public a_2 child(String path) {
        Object value = getValue();
        for (String key : new l(path).keys()) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new a_2(new n(value));
    }

    /** child(path) */
    public a_2 a(String path) {
        return child(path);
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.unmodifiableList(c());
    }

    /** getChildren() */
    public List<a_2> c() {
        List<a_2> children = new ArrayList<>();
        if (getValue() instanceof Map) {
            for (Object child : ((Map<?, ?>) getValue()).values()) {
                children.add(new a_2(new n(child)));
            }
        }
        return children;
    }
}
