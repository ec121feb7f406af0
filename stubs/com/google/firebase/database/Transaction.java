/* Stand-in for Firebase Realtime Database's Transaction: its handler, result and success(). */
package com.google.firebase.database;

import c.b.b.o.b0.n;
import c.b.b.o.u;

public class Transaction {

    public interface Handler {

        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    /** What doTransaction returns (c.b.b.o.u is the class made): commit the node, or not. */
    public static class Result {

        final boolean success;
        final n data;

        protected Result(boolean success, n data) {
            this.success = success;
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new u(true, data.a(), null);
    }
}
