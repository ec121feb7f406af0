/* Stand-in for Firebase Realtime Database's Transaction.Result under its obfuscated name: new u(true, data.a(), null) = success(data). */
package c.b.b.o;

import com.google.firebase.database.Transaction;

import c.b.b.o.b0.n;

public class u extends Transaction.Result {

    /** The third argument (always null at the call sites) is not used. */
    public u(boolean success, n data, Object unused) {
        super(success, data);
    }
}
