/* Stand-in for Firebase Realtime Database's DatabaseError (also c.b.b.o.b_2): the in-memory database reports one only for a transaction that a write failure refuses or whose handler throws. */
package com.google.firebase.database;

public class DatabaseError {

    protected DatabaseError() {
    }
}
