/* Stand-in for Google Play services' OnSuccessListener (obfuscated name). */
package c.b.a.a.g;

public interface c_2<T> {
    void a(T result);
}
