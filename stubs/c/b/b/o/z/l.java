/* Stand-in for a Firebase Realtime Database internal (obfuscated name): a path, the keys from the root to a location. */
package c.b.b.o.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c.b.b.o.b0.ChildKey;

public class l implements Comparable<l> {

    private final List<String> keys;

    public l(String path) {
        keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    private l(List<String> keys) {
        this.keys = keys;
    }

    public List<String> keys() {
        return Collections.unmodifiableList(keys);
    }

    /** this path followed by the other */
    public l g(l child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new l(joined);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    /** the last key, or null for the root */
    public ChildKey k() {
        return keys.isEmpty() ? null : new ChildKey(keys.get(keys.size() - 1));
    }

    /** this path is the other or one of its ancestors */
    public boolean j(l other) {
        return keys.size() <= other.keys.size() && other.keys.subList(0, keys.size()).equals(keys);
    }

    @Override
    public int compareTo(l other) {
        for (int i = 0; i < keys.size() && i < other.keys.size(); i++) {
            int order = keys.get(i).compareTo(other.keys.get(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(keys.size(), other.keys.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l && keys.equals(((l) other).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return keys.isEmpty() ? "/" : "/" + String.join("/", keys);
    }
}
