/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.imagepipeline.core;

import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagePipeline {
    private final DiskStorageCache diskCache;

    ImagePipeline(DiskStorageCache diskCache) {
        this.diskCache = diskCache;
    }

    /** Downloads the image into the disk cache unless it is there already; a failed download leaves nothing cached. */
    public DataSource<Void> prefetchToDiskCache(ImageRequest imageRequest, Object callerContext) {
        com.facebook.cache.common.CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
        if (diskCache.getResource(key) == null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageRequest.getSourceUri().toString()).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    try {
                        diskCache.insert(key, in);
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new DataSource<Void>() {
            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public boolean close() {
                return true;
            }
        };
    }
}
