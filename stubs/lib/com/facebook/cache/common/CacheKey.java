/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.cache.common;

public class CacheKey {
    private final String key;

    public CacheKey(String key) {
        this.key = key;
    }

    public String getUriString() {
        return key;
    }
}
