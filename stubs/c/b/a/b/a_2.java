/* Stand-in for a Firebase Realtime Database internal (obfuscated name): a value made into a node. */
package c.b.a.b;

import c.b.b.o.b0.n;

public class a_2 {

    public static n a(Object value) {
        return new n(c.b.b.o.z.z0.o.a_2.f(value));
    }
}
