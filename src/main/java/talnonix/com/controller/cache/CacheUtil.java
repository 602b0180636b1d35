/*
 * Measures and deletes three cache locations through CacheFileUtil: the context's internal cache
 * dir, its external cache dir, and the folder at CommonUtil.cachePath. getCacheSize adds the three
 * byte counts and converts the sum to megabytes, and removeCache clears the three in turn.
 * clearCache runs removeCache on a new worker thread and reports back through a Handler, so the
 * CacheBack callback runs on the looper of the thread that built this object, not on the worker.
 * The callback lives in a field that clearCache sets and the handler reads when the message
 * arrives.
 */
package talnonix.com.controller.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import talnonix.com.common.io.CacheFileUtil;
import talnonix.com.common.util.CommonUtil;

/**
 * 清理缓存
 */
public class CacheUtil {

    private Context context;
    private final static int CLEAR_SUCCESS = 0;
    private final static int CLEAR_FAIL = 1;
    private CacheBack cacheBack;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs CacheUtil. That
     * thread needs a Looper, and messages posted from the worker thread are delivered there.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_SUCCESS:
                    cacheBack.onSuccess();
                    break;
                case CLEAR_FAIL:
                    cacheBack.onFail();
                    break;
            }
        }
    };


    public CacheUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取内部缓存大小
     *
     * @return
     */
    public long getDataCacheSize() {
        return CacheFileUtil.getFolderSize(context.getCacheDir());
    }

    /**
     * 获取外部缓存大小
     *
     * @return
     */
    public long getExternalCacheSize() {
        return CacheFileUtil.getFolderSize(context.getExternalCacheDir());
    }

    /**
     * 清理内部缓存
     */
    public void removeDataCache() {
        new CacheFileUtil().deleteFolderFile(context.getCacheDir().getPath(), true);
    }

    /**
     * 清理外部缓存
     */
    public void removeExternalCache() {
        File externalCacheDir = context.getExternalCacheDir();
        // null while external storage is unavailable: there is nothing there to clear
        if (externalCacheDir != null) {
            new CacheFileUtil().deleteFolderFile(externalCacheDir.getPath(), true);
        }
    }

    /**
     * 获取自定义缓存
     *
     * @return
     */
    public long getCustomCacheSize() {
        // The path comes from static state in CommonUtil, so the size reflects whatever that field
        // holds at call time.
        String cacheFilePath = CommonUtil.cachePath;
        File file = new File(cacheFilePath);
        return CacheFileUtil.getFolderSize(file);
    }

    /**
     * 清理自定义缓存
     */
    public void removeCustomCache() {
        String cacheFilePath = CommonUtil.cachePath;
        new CacheFileUtil().deleteFolderFile(cacheFilePath, true);
    }

    /**
     * 获取所有缓存
     *
     * @return
     */
    public float getCacheSize() {
        // Divided as a float, so 1,572,864 bytes gives 1.5.
        return (getDataCacheSize() + getExternalCacheSize() + getCustomCacheSize()) / (1024f * 1024);
    }


    /**
     * 清除所有缓存
     */
    public void removeCache() {
        removeDataCache();
        removeExternalCache();
        removeCustomCache();
    }

    /**
     * 清除所有缓存
     */
    public void clearCache(CacheBack cacheBack) {
        // Set before the thread starts, so the field is filled by the time the handler dispatches.
        // A second clearCache call replaces it for any message not yet handled.
        this.cacheBack = cacheBack;
        new Thread() {
            public void run() {
                removeCache();
                // Posted only after removeCache returns, so onSuccess runs once all three
                // deletions have finished.
                handler.obtainMessage(CLEAR_SUCCESS).sendToTarget();
            }
        }.start();
    }

    public interface CacheBack {

        void onSuccess();

        void onFail();

    }
}
