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

    /** Like the native bridge, an int is the number's double cut to an int: a fraction is dropped. */
    static int asInt(Object value) {
        return (int) (double) as(value, Double.class);
    }
}
