/* Stand-in for Firebase Realtime Database's DatabaseError: the in-memory database reports one only for a transaction that a write failure refuses or whose handler throws. */
package com.google.firebase.database;

public class DatabaseError {

    DatabaseError() {
    }
}
