/*
 * Stand-in for Firebase Realtime Database's Transaction.Handler under its obfuscated names: b = doTransaction,
 * a = onComplete. An implementation overrides either pair; the other pair passes the call on.
 */
package c.b.b.o;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public interface t extends Transaction.Handler {

    default u b(m currentData) {
        return doTransaction(currentData);
    }

    default void a(b_2 error, boolean committed, a_2 currentData) {
        onComplete(error, committed, currentData);
    }

    @Override
    default u doTransaction(MutableData currentData) {
        return b((m) currentData);
    }

    @Override
    default void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        a((b_2) error, committed, (a_2) currentData);
    }
}
