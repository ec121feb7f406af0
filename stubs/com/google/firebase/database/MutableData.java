/* Stand-in for Firebase Realtime Database's MutableData (also c.b.b.o.m): the value a transaction works on. */
package com.google.firebase.database;

import c.b.b.o.b0.n;

public class MutableData {

    private Object value;

    protected MutableData(Object value) {
        this.value = value;
    }

    /** The value as the given class (int.class and Integer.class give an Integer); null when absent. */
    public <T> T getValue(Class<T> type) {
        return c.b.b.o.z.z0.o.a_2.b(value, type);
    }

    /** getValue(type) */
    public <T> T b(Class<T> type) {
        return getValue(type);
    }

    public void setValue(Object value) {
        this.value = c.b.b.o.z.z0.o.a_2.f(value);
    }

    /** setValue(value) */
    public void c(Object value) {
        setValue(value);
    }

    /** The current value as a node (what a transaction commits). */
    public n a() {
        return new n(value);
    }
}
