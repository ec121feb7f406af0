/* Stand-in for Firebase Realtime Database's DatabaseError under its obfuscated name. */
package c.b.b.o;

import com.google.firebase.database.DatabaseError;

public class b_2 extends DatabaseError {
}
