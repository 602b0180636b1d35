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
import java.util.concurrent.atomic.AtomicBoolean;

public class ImagePipeline {
    private final DiskStorageCache diskCache;

    ImagePipeline(DiskStorageCache diskCache) {
        this.diskCache = diskCache;
    }

    /**
     * Downloads the image into the disk cache unless it is there already, in the background as Fresco does; a failed
     * download leaves nothing cached, and so does one whose data source is closed (cancelled) before it finishes.
     */
    public DataSource<Void> prefetchToDiskCache(ImageRequest imageRequest, Object callerContext) {
        final com.facebook.cache.common.CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
        final AtomicBoolean closed = new AtomicBoolean(), finished = new AtomicBoolean();
        new Thread(() -> {
            try {
                if (diskCache.getResource(key) == null) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageRequest.getSourceUri().toString()).openConnection();
                    try {
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        InputStream in = connection.getInputStream();
                        try {
                            if (!closed.get()) {
                                diskCache.insert(key, in);
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                finished.set(true);
            }
        }).start();
        return new DataSource<Void>() {
            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public boolean isFinished() {
                return finished.get();
            }

            @Override
            public boolean close() {
                return !closed.getAndSet(true);
            }
        };
    }
}
