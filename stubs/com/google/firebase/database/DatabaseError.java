/* Stand-in for Firebase Realtime Database's DatabaseError (also c.b.b.o.b_2): the in-memory database reports none. */
package com.google.firebase.database;

public class DatabaseError {

    protected DatabaseError() {
    }
}
