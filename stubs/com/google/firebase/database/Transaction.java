/* Stand-in for Firebase Realtime Database's Transaction: its handler, result and success(). */
package com.google.firebase.database;

public class Transaction {

    public interface Handler {

        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    /** What doTransaction returns: commit the value, or not. */
    public static class Result {

        final boolean success;
        final Object data;

        Result(boolean success, Object data) {
            this.success = success;
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true, data.value);
    }
}
