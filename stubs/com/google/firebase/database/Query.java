/*
 * Stand-in for Firebase Realtime Database's Query (the base of every reference): a location, optionally ordered by
 * a child and filtered to children whose child equals a value.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final Path path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, Path path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    /** after orderByChild */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new EventRegistration(listener, this));
        return listener;
    }

    /** Passes on the first value only, then stops listening. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                removeEventListener(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                removeEventListener(this);
                listener.onCancelled(error);
            }
        });
    }

    /** Stops a value listener: it gets no further values. */
    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    /** The value this query sees now (a plain copy). */
    Object view() {
        Object value = database.read(path);
        if (orderBy == null || !(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> matching = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            Object key = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
            if (equalTo == null || Objects.equals(key, equalTo)) {
                matching.put((String) child.getKey(), child.getValue());
            }
        }
        return matching.isEmpty() ? null : matching;
    }
}
