/* Stand-in for Firebase Realtime Database's value-event registration (obfuscated name): a listener on a query. */
package c.b.b.o.z;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class s0 {

    public final ValueEventListener listener;
    public final Query query;
    /** the value last sent to the listener */
    public Object last;

    public s0(FirebaseDatabase database, ValueEventListener listener, Query query) {
        this.listener = listener;
        this.query = query;
    }
}
