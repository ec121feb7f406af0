/* Stand-in for Firebase Realtime Database's priority utilities (obfuscated name). */
package c.b.b.o.b0;

import c.b.b.o.z.l;

public class q {

    /** A node for a ".priority" entry: this stand-in keeps no priorities, so it is stored as a plain value. */
    public static n b(l path, Object value) {
        return new n(c.b.b.o.z.z0.o.a_2.f(value));
    }
}
