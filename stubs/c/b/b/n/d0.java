/*
 * Stand-in for Firebase's component container (obfuscated name), filled by the app set-up (c.b.b.b_2):
 * a(type) gives the one instance registered for a type, c(type) the set of all instances registered
 * under a type (an empty set when there is none).
 */
package c.b.b.n;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class d0 implements e_2 {

    private final Map<Class<?>, Object> single = new HashMap<>();
    private final Map<Class<?>, Set<Object>> sets = new HashMap<>();

    /** Registers the one instance of a type. */
    public <T> void put(Class<T> type, T instance) {
        single.put(type, instance);
    }

    /** Adds an instance to the set kept under a type. */
    public <T> void add(Class<T> type, T instance) {
        sets.computeIfAbsent(type, k -> new LinkedHashSet<>()).add(instance);
    }

    /** get(type) */
    public <T> T a(Class<T> type) {
        return type.cast(single.get(type));
    }

    /** setOf(type) */
    @SuppressWarnings("unchecked")
    public <T> Set<T> c(Class<T> type) {
        Set<Object> set = sets.get(type);
        return set == null ? new LinkedHashSet<>() : (Set<T>) new LinkedHashSet<>(set);
    }
}
