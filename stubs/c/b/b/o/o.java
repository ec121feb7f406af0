/* Stand-in for Firebase Realtime Database's single-value listener wrapper: passes on the first value, then stops listening. */
package c.b.b.o;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class o implements ValueEventListener {

    private final Query query;
    private final ValueEventListener listener;

    public o(Query query, ValueEventListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        query.a.unregister(this);
        listener.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        query.a.unregister(this);
        listener.onCancelled(error);
    }
}
