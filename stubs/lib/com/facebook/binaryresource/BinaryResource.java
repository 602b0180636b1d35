/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.binaryresource;

import java.io.IOException;
import java.io.InputStream;

public interface BinaryResource {
    InputStream openStream() throws IOException;
}
