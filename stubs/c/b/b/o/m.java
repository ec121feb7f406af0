/*
 * Stand-in for Firebase Realtime Database's MutableData under its obfuscated name
 * (see com.google.firebase.database.MutableData): the class a transaction is handed.
 */
package c.b.b.o;

import com.google.firebase.database.MutableData;

public class m extends MutableData {

    public m(Object value) {
        super(value);
    }
}
