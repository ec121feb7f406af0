/* Stand-in for Google Play services' OnFailureListener (obfuscated name). */
package c.b.a.a.g;

public interface b_2 {
    void a(Exception e);
}
