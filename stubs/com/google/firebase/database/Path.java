/* Part of the Firebase Realtime Database stand-in: a path, the keys from the root to a location. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class Path implements Comparable<Path> {

    private final List<String> keys;

    Path(String path) {
        keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    private Path(List<String> keys) {
        this.keys = keys;
    }

    List<String> keys() {
        return Collections.unmodifiableList(keys);
    }

    /** this path followed by the other */
    Path child(Path child) {
        List<String> joined = new ArrayList<>(keys);
        joined.addAll(child.keys);
        return new Path(joined);
    }

    /** this path is the other or one of its ancestors */
    boolean contains(Path other) {
        return keys.size() <= other.keys.size() && other.keys.subList(0, keys.size()).equals(keys);
    }

    @Override
    public int compareTo(Path other) {
        for (int i = 0; i < keys.size() && i < other.keys.size(); i++) {
            int order = keys.get(i).compareTo(other.keys.get(i));
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(keys.size(), other.keys.size());
    }

    @Override
    public String toString() {
        return keys.isEmpty() ? "/" : "/" + String.join("/", keys);
    }
}
