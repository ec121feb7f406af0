/* Stand-in for a Firebase Realtime Database internal: one key of a path; `a` is the key. */
package c.b.b.o.b0;

public class ChildKey {

    public final String a;

    public ChildKey(String key) {
        this.a = key;
    }
}
