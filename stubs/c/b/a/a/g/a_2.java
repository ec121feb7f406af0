/* Stand-in for Google Play services' OnCompleteListener (obfuscated name). */
package c.b.a.a.g;

public interface a_2<T> {
    void a(e_2<T> task);
}
