/* Stand-in for Firebase Realtime Database's ValueEventListener under its obfuscated names: b = onDataChange, a = onCancelled. */
package c.b.b.o;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public interface v extends ValueEventListener {

    void b(a_2 snapshot);

    void a(b_2 error);

    @Override
    default void onDataChange(DataSnapshot snapshot) {
        b((a_2) snapshot);
    }

    @Override
    default void onCancelled(DatabaseError error) {
        a((b_2) error);
    }
}
