/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

/** A module of native code that JavaScript reaches by its name. */
public interface NativeModule {
    String getName();
}
