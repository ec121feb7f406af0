/* Stand-in for Firebase Realtime Database's (task, listener) pair of a write (obfuscated name): `a` is the task. */
package c.b.b.o.z.z0;

import c.b.a.a.g.e_2;

public class f_2 {

    public final e_2<Void> a;

    public f_2(e_2<Void> task) {
        this.a = task;
    }
}
