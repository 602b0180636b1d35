/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

/** Typed reads shared by the map and the array: numbers are JavaScript doubles. */
final class Values {
    private Values() {
    }

    static <T> T as(Object value, Class<T> type) {
        if (!type.isInstance(value)) {
            throw new ClassCastException("Value " + value + " is not a " + type.getSimpleName());
        }
        return type.cast(value);
    }

    /** Like the native bridge, an int is read only from a whole number that fits in 32 bits. */
    static int asInt(Object value) {
        double d = as(value, Double.class);
        if (d != (int) d) {
            throw new ClassCastException("Value " + d + " is not an int");
        }
        return (int) d;
    }
}
