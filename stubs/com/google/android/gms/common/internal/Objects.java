/* Stand-in for Play services' Objects helpers: null-safe equality and a toString builder ("Name{key=value, ...}"). */
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public final class Objects {

    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final String name;
        private final List<String> parts = new ArrayList<>();

        ToStringHelper(String name) {
            this.name = name;
        }

        public ToStringHelper add(String key, Object value) {
            parts.add(key + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return name + "{" + String.join(", ", parts) + "}";
        }
    }
}
