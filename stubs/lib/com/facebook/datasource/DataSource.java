/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.datasource;

public interface DataSource<T> {
    T getResult();

    boolean isFinished();

    boolean close();
}
