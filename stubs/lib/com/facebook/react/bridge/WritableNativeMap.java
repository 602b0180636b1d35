/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps its entries in insertion order, each typed as JavaScript sees it. */
public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    private Object value(String name) {
        if (!entries.containsKey(name)) {
            // A key that is absent throws IllegalArgumentException in this stub, unlike React
            // Native's map, which throws NoSuchKeyException.
            throw new IllegalArgumentException("No such key: " + name);
        }
        return entries.get(name);
    }

    @Override public boolean hasKey(String name) { return entries.containsKey(name); }
    @Override public boolean getBoolean(String name) { return Values.as(value(name), Boolean.class); }
    @Override public double getDouble(String name) { return Values.as(value(name), Double.class); }
    @Override public int getInt(String name) { return Values.asInt(value(name)); }
    @Override public String getString(String name) { Object v = value(name); return v == null ? null : Values.as(v, String.class); }
    @Override public ReadableArray getArray(String name) { Object v = value(name); return v == null ? null : Values.as(v, ReadableArray.class); }
    @Override public ReadableMap getMap(String name) { Object v = value(name); return v == null ? null : Values.as(v, ReadableMap.class); }
    @Override public ReadableType getType(String name) { return ReadableType.of(value(name)); }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = entries.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override public void putBoolean(String key, boolean value) { entries.put(key, value); }
    @Override public void putDouble(String key, double value) { entries.put(key, value); }
    @Override public void putInt(String key, int value) { entries.put(key, (double) value); }
    @Override public void putString(String key, String value) { entries.put(key, value); }
    @Override public void putArray(String key, WritableArray value) { entries.put(key, value); }
    @Override public void putMap(String key, WritableMap value) { entries.put(key, value); }

    @Override
    public String toString() {
        return entries.toString();
    }
}
