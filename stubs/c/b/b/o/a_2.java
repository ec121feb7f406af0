/*
 * Stand-in for Firebase Realtime Database's DataSnapshot under its obfuscated name
 * (see com.google.firebase.database.DataSnapshot): the class every snapshot is made of.
 */
package c.b.b.o;

import com.google.firebase.database.DataSnapshot;

import c.b.b.o.b0.n;

public class a_2 extends DataSnapshot {

    public a_2(n node) {
        super(node);
    }
}
