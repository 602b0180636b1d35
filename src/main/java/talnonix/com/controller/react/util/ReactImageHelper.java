/*
 * Finds, fetches and saves images through Fresco's main disk cache, and relies on Fresco having
 * been initialized. getCacheResource builds the encoded cache key for a URL and looks it up, and
 * getCachePath turns a hit into a file path. downImage prefetches a URL to disk and blocks until
 * that ends. saveImageToPhoto chains downImage, the cache lookup, a bitmap decode and a MediaStore
 * insert.
 */
package talnonix.com.controller.react.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ReactImageHelper {

    public static BinaryResource getCacheResource(String urlStr) {
        //创建图片缓存的key
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(urlStr)));
        // A URL with no entry in the main disk cache gives null.
        if (cacheKey != null)
            return ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        else
            return null;
    }

    /**
     * 获得缓存文件地址
     *
     * @param urlStr 文件url
     * @return 返回文件缓存区地址
     */
    public static String getCachePath(String urlStr) {
        BinaryResource resource = getCacheResource(urlStr);
        // The cast takes the disk cache's resources to be file-backed; a miss gives null, which
        // Common.share treats as no image.
        return resource != null ? ((FileBinaryResource) resource).getFile().getPath() : null;
    }

    /**
     * 下载图片到磁盘缓存
     *
     * @param url     图片的地址
     * @param context 上下文
     */
    public DataSource downImage(String url, Context context) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Fetches the encoded bytes into the disk cache without decoding them.
        DataSource<Void> dataSource = imagePipeline.prefetchToDiskCache(imageRequest, context);
        // The prefetch runs in the background, and closing it before it finishes cancels it, so
        // this waits for it. The data source is closed even if getResult throws, so the instance
        // returned is already closed.
        try {
            // Blocks the calling thread in 50 ms steps with no time limit, so this must not run on
            // the main thread.
            while (!dataSource.isFinished()) {
                Thread.sleep(50);
            }
            dataSource.getResult();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers; the wait ends early and the download may be
            // left unfinished.
            Thread.currentThread().interrupt();
        } finally {
            dataSource.close();
        }
        return dataSource;
    }

    /**
     * 保存图片到相册
     *
     * @param url
     * @return
     */
    public boolean saveImageToPhoto(String url,Context context) {
        boolean saveFlag = false;
        // Makes sure the image is in the disk cache before reading it; this blocks just as
        // downImage does.
        downImage(url,context);
        BinaryResource resource = getCacheResource(url);
        try {
            // If the image is still not cached, nothing is saved and false is returned.
            if (resource != null)
            {
                InputStream stream = resource.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                // decodeStream gives null for bytes it cannot decode, which also returns false.
                if (bitmap != null)
                {
                    try {
                        ContentResolver cr = context.getContentResolver();
                        // The title is the current time in milliseconds; on failure the method
                        // returns false before the broadcast.
                        MediaStore.Images.Media.insertImage(cr, bitmap, String.valueOf(System.currentTimeMillis()), "");

                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    // Set to true only after both the insert and the broadcast.
                    saveFlag = true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveFlag;
    }
}
