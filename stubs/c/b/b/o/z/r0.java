/* Stand-in for Firebase Realtime Database's write validation (obfuscated name). */
package c.b.b.o.z;

import c.b.b.o.c_2;
import c.b.b.o.z.z0.n;

public class r0 {

    /** Checks the keys of a path being written (keys starting with '.' are left to the caller) and the value. */
    public static void e(l path, Object value) {
        for (String key : path.keys()) {
            if (!key.startsWith(".") && n.a.matcher(key).find()) {
                throw new c_2("Invalid key in path '" + path + "': " + key);
            }
        }
        n.d(value);
    }
}
