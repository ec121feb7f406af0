/* Stand-in for Play services' toString helper (obfuscated name): builds "Name{key=value, ...}". */
package c.b.a.a.c.k;

import java.util.ArrayList;
import java.util.List;

public class o {

    private final String name;
    private final List<String> parts = new ArrayList<>();

    /** name: the text before the braces; null gives the instance's simple class name */
    public o(Object instance, String name) {
        this.name = name != null ? name : instance.getClass().getSimpleName();
    }

    /** add(key, value) */
    public o a(String key, Object value) {
        parts.add(key + "=" + value);
        return this;
    }

    @Override
    public String toString() {
        return name + "{" + String.join(", ", parts) + "}";
    }
}
