/* Stand-in for a Firebase Realtime Database internal (obfuscated name): a merge of nodes to store, by relative path. */
package c.b.b.o.z;

import java.util.Map;
import java.util.TreeMap;

import c.b.b.o.b0.n;

public class b_2 {

    private final Map<l, n> nodes;

    private b_2(Map<l, n> nodes) {
        this.nodes = nodes;
    }

    /** a merge of the given nodes */
    public static b_2 k(Map<l, n> nodes) {
        return new b_2(new TreeMap<>(nodes));
    }

    public Map<l, n> nodes() {
        return nodes;
    }
}
