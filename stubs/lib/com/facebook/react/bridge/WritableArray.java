/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushString(String value);

    void pushArray(WritableArray array);

    void pushMap(WritableMap map);
}
