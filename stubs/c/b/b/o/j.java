/* Stand-in for Firebase Realtime Database's FirebaseDatabase under its obfuscated name: the database object made. */
package c.b.b.o;

import com.google.firebase.database.FirebaseDatabase;

public class j extends FirebaseDatabase {
}
