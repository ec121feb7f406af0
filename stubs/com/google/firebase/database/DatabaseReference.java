/* Stand-in for Firebase Realtime Database's DatabaseReference (also c.b.b.o.g): a location in the value tree. */
package com.google.firebase.database;

import c.b.a.a.g.e_2;
import c.b.b.o.g;
import c.b.b.o.q;
import c.b.b.o.z.l;

public class DatabaseReference extends q {

    /** A failure (e.g. permission denied) that writes report instead of being applied; a test may set it. */
    public static Exception writeFailure;
    /** When set, writeFailure holds only for writes at or under this path, as a security rule on that node does. */
    public static String writeFailurePath;

    protected DatabaseReference(FirebaseDatabase database, l path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        return g(key);
    }

    /** child(key) */
    public g g(String key) {
        return new g(a, b.g(new l(key)));
    }

    public DatabaseReference push() {
        return i();
    }

    public com.google.android.gms.tasks.Task<Void> setValue(Object value) {
        return k(value);
    }

    /** Stores each value at this location + its key (a relative path); the task completes when they are applied. */
    public com.google.android.gms.tasks.Task<Void> updateChildren(java.util.Map<String, Object> values) {
        java.util.Map<l, c.b.b.o.b0.n> nodes = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, Object> entry : values.entrySet()) {
            nodes.put(new l(entry.getKey()), new c.b.b.o.b0.n(c.b.b.o.z.z0.o.a_2.f(entry.getValue())));
        }
        a.update(b, nodes);
        return e_2.forResult(null);
    }

    /** push(): a new child with a unique, time-ordered key */
    public g i() {
        return g(a.pushKey());
    }

    public void runTransaction(Transaction.Handler handler) {
        a.transaction(b, handler);
    }

    /** runTransaction(handler) */
    public void j(Transaction.Handler handler) {
        runTransaction(handler);
    }

    static boolean refused(l path) {
        return writeFailure != null && (writeFailurePath == null || new l(writeFailurePath).j(path));
    }

    /** setValue(value): a bean, map or plain value; null removes. The task completes when the write is applied. */
    public e_2<Void> k(Object value) {
        if (refused(b)) {
            return e_2.forException(writeFailure);
        }
        a.write(b, c.b.b.o.z.z0.o.a_2.f(value));
        return e_2.forResult(null);
    }
}
