/* Stand-in for Firebase Realtime Database's validation (obfuscated name). */
package c.b.b.o.z.z0;

import java.util.regex.Pattern;

public class n {

    /** characters a key may not hold */
    public static final Pattern a = Pattern.compile("[\\[\\]\\.#$/]");

    /** Checks that a value can be stored (throws c.b.b.o.c_2 when it cannot). */
    public static void d(Object value) {
        c.b.b.o.z.z0.o.a_2.f(value);
    }
}
