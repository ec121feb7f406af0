/* Stand-in for Play services' precondition checks (obfuscated name). */
package c.b.a.a.b;

public class a_2 {

    /** checkNotEmpty(s): throws IllegalArgumentException when s is null or empty, else returns it */
    public static String d(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    /** checkArgument(condition, message): throws IllegalArgumentException with the message when false */
    public static void b(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** equal(a, b): null-safe equality */
    public static boolean q(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
