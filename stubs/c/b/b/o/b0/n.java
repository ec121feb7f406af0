/* Stand-in for Firebase Realtime Database's Node (obfuscated name): one plain value (a map for a node with children). */
package c.b.b.o.b0;

public class n {

    private final Object value;

    public n(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
