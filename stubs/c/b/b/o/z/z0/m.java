/* Stand-in for Firebase Realtime Database's utilities (obfuscated name): hard assertion, and a write's task. */
package c.b.b.o.z.z0;

import c.b.a.a.g.a_2;
import c.b.a.a.g.e_2;

public class m {

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }

    /** A new task for a write, with the caller's completion listener on it when there is one. */
    public static f_2 g(a_2<Void> listener) {
        e_2<Void> task = new e_2<>();
        if (listener != null) {
            task.b(listener);
        }
        return new f_2(task);
    }
}
