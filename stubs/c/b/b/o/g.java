/*
 * Stand-in for Firebase Realtime Database's DatabaseReference under its obfuscated name
 * (see com.google.firebase.database.DatabaseReference): the class every reference is made of.
 */
package c.b.b.o;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import c.b.b.o.z.l;

public class g extends DatabaseReference {

    public g(FirebaseDatabase database, l path) {
        super(database, path);
    }
}
