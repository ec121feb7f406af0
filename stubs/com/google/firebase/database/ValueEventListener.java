/* Stand-in for Firebase Realtime Database's ValueEventListener (c.b.b.o.v extends it under the obfuscated names). */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
