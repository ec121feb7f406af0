/* Stand-in for a Firebase Realtime Database internal: what a snapshot's field `a` holds; its `a` is the node. */
package c.b.b.o.b0;

public class IndexedNode {

    public final n a;

    public IndexedNode(n node) {
        this.a = node;
    }
}
