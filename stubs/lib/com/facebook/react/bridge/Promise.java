/* Stand-in for React Native's bridge (com.facebook.react.bridge), whose real classes are native code that cannot load on the JVM. */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);
}
