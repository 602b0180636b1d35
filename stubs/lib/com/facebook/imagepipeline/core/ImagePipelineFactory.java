/* Stand-in for Fresco, the image pipeline React Native brings (served only as Android AARs): downloads a URL into a disk cache file keyed by it and finds it again. */
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.DiskStorageCache;

import java.io.File;

public class ImagePipelineFactory {
    private static ImagePipelineFactory instance;
    private final DiskStorageCache mainDiskStorageCache;
    private final ImagePipeline imagePipeline;

    private ImagePipelineFactory(File cacheDir) {
        mainDiskStorageCache = new DiskStorageCache(cacheDir);
        imagePipeline = new ImagePipeline(mainDiskStorageCache);
    }

    public static void initialize(Context context) {
        instance = new ImagePipelineFactory(new File(context.getApplicationContext().getCacheDir(), "image_cache"));
    }

    public static ImagePipelineFactory getInstance() {
        if (instance == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return instance;
    }

    public DiskStorageCache getMainDiskStorageCache() {
        return mainDiskStorageCache;
    }

    public ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
