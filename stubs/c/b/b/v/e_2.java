/* Stand-in for Firebase's library-version pair (obfuscated name); c.b.b.v.a_2 is its implementation. */
package c.b.b.v;

public abstract class e_2 {
    /** library name */
    public abstract String a();

    /** version */
    public abstract String b();
}
