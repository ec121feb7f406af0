/* Part of the Firebase Realtime Database stand-in: a value listener on a query. */
package com.google.firebase.database;

class EventRegistration {

    final ValueEventListener listener;
    final Query query;
    /** the value last sent to the listener */
    Object last;

    EventRegistration(ValueEventListener listener, Query query) {
        this.listener = listener;
        this.query = query;
    }
}
