/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** Keeps its items in order, each typed as JavaScript sees it. */
public class WritableNativeArray implements WritableArray {
    private final List<Object> items = new ArrayList<>();

    @Override public int size() { return items.size(); }
    @Override public boolean getBoolean(int index) { return Values.as(items.get(index), Boolean.class); }
    @Override public double getDouble(int index) { return Values.as(items.get(index), Double.class); }
    @Override public int getInt(int index) { return Values.asInt(items.get(index)); }
    @Override public String getString(int index) { Object v = items.get(index); return v == null ? null : Values.as(v, String.class); }
    @Override public ReadableArray getArray(int index) { Object v = items.get(index); return v == null ? null : Values.as(v, ReadableArray.class); }
    @Override public ReadableMap getMap(int index) { Object v = items.get(index); return v == null ? null : Values.as(v, ReadableMap.class); }
    @Override public ReadableType getType(int index) { return ReadableType.of(items.get(index)); }

    @Override public void pushBoolean(boolean value) { items.add(value); }
    @Override public void pushDouble(double value) { items.add(value); }
    @Override public void pushString(String value) { items.add(value); }
    /**
     * This stub accepts any WritableArray or WritableMap here and keeps it as given; React
     * Native's WritableNativeArray asserts that the pushed value is a native array or map.
     */
    @Override public void pushArray(WritableArray array) { items.add(array); }
    @Override public void pushMap(WritableMap map) { items.add(map); }

    @Override
    public String toString() {
        return items.toString();
    }
}
