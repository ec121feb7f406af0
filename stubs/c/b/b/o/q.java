/* Stand-in for Firebase Realtime Database's Query under its obfuscated name (see com.google.firebase.database.Query). */
package c.b.b.o;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import c.b.b.o.z.l;

public class q extends Query {

    public q(FirebaseDatabase database, l path, String orderBy, Object equalTo) {
        super(database, path, orderBy, equalTo);
    }
}
