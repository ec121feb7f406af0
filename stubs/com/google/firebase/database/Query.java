/*
 * Stand-in for Firebase Realtime Database's Query (also c.b.b.o.q, and the base of every reference): a location,
 * optionally ordered by a child and filtered to children whose child equals a value. Field `a` is the database.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import c.b.b.o.q;
import c.b.b.o.z.l;
import c.b.b.o.z.s0;

public class Query {

    /** the database (repo) */
    public final FirebaseDatabase a;
    /** the location's path */
    public final l b;
    private final String orderBy;
    private final Object equalTo;

    protected Query(FirebaseDatabase database, l path, String orderBy, Object equalTo) {
        this.a = database;
        this.b = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /** orderByChild(key) */
    public q d(String key) {
        return new q(a, b, key, null);
    }

    /** equalTo(value), after orderByChild */
    public q b(String value) {
        return new q(a, b, orderBy, value);
    }

    /** The query's spec: in this stand-in the query is its own spec. */
    public Query c() {
        return this;
    }

    /** Adds an event registration (start listening). */
    public void a(s0 registration) {
        a.register(registration);
    }

    public Query orderByChild(String key) {
        return d(key);
    }

    public Query equalTo(String value) {
        return b(value);
    }

    /** Passes on the first value only, then stops listening. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        a(new s0(a, new c.b.b.o.o(this, listener), c()));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        a(new s0(a, listener, c()));
        return listener;
    }

    /** Stops a value listener: it gets no further values. */
    public void removeEventListener(ValueEventListener listener) {
        a.unregister(listener);
    }

    /** The value this query sees now (a plain copy). */
    public Object view() {
        Object value = a.read(b);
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
