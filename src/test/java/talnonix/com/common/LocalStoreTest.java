/*
 * Exercises the app's on-device stores inside Robolectric's environment, with the SD card mounted
 * by TestApp.start. These are the BufferModel JS cache, FootstepsManager, the SDCartCache image
 * cache including its pruning, and CacheUtil's size count and clearing.
 */
package talnonix.com.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnonix.com.TestApp;
import org.robolectric.annotation.GraphicsMode;
import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.common.image.SDCartCache;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.content.footsteps.FootstepsManager;
import talnonix.com.content.footsteps.FootstepsObj;
import talnonix.com.controller.cache.CacheUtil;
import talnonix.com.controller.react.data.BufferModel;

/** The app's own stores on the device: the JS cache, footsteps, the image cache and the cache folders. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    @Test
    public void jsCacheStoresReadsBackAndRemoves() {
        BufferModel model = new BufferModel(app);
        // A value with quotes and JSON is stored and read back unchanged. A second insert under
        // the same key replaces the first.
        assertTrue(model.insertObj("it's {\"a\":1}", "home/list"));
        assertEquals("it's {\"a\":1}", model.getResult("home/list").getContent());
        assertTrue(model.insertObj("second", "home/list"));
        assertEquals("second", model.getResult("home/list").getContent());
        model.removeObj("home/list");
        assertNull(model.getResult("home/list"));
    }

    @Test
    public void footstepsKeepOneRowAnIdAndFilterByType() {
        FootstepsManager manager = new FootstepsManager(app);
        ActicleDetailDataObject article = new ActicleDetailDataObject();
        article.setId("7");
        article.setTitle("Old title");
        article.setThumb("/t.jpg");
        // Inserting the same id twice leaves one row. That row has the newer title and uses the
        // mobile thumb as its picture.
        manager.insert(article);
        article.setTitle("New title");
        article.setMobile_thumb("/m.jpg");
        manager.insert(article);
        // This is a product footstep. Listing with an article object returns only the article, so
        // one row remains.
        manager.insert("8", "/p.jpg", "A product", "", "product");

        List<FootstepsObj> seen = manager.getAll(new ActicleDetailDataObject());
        assertEquals(1, seen.size());
        assertEquals("7", seen.get(0).getF_id());
        assertEquals("New title", seen.get(0).getF_title());
        assertEquals("/m.jpg", seen.get(0).getF_pic());
        assertFalse(seen.get(0).getF_addtime().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageCachePutsFindsAndGets() {
        SDCartCache cache = new SDCartCache();
        String url = "http://127.0.0.1:8765/uploads/shoe.png";
        assertFalse(cache.exists(url));
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        cache.put(url, bitmap);
        assertTrue(cache.exists(url));
        // A different path with the same file name is not found, so the cache key covers more than
        // the file name.
        assertFalse(cache.exists("http://127.0.0.1:8765/thumbs/shoe.png"));
        Bitmap back = cache.get(url);
        assertEquals(30, back.getWidth());
        assertEquals(Color.RED, back.getPixel(5, 5));
        // A URL without an extension has no cache file path.
        assertNull(cache.urlToSDCartFilePath("no-extension"));
    }

    @Test
    public void aFullImageCacheDropsItsOldFilesAndKeepsTheNewOnes() throws Exception {
        // The cache folder is found as the parent of any image's cache path.
        File folder = new File(new SDCartCache().urlToSDCartFilePath("a.png")).getParentFile();
        folder.mkdirs();
        // 105 files of 100,000 bytes make 10,500,000 bytes, which pushes the folder past its
        // limit.
        for (int i = 0; i < 105; i++) { // 10 MB of files under 100 KB each
            Files.write(new File(folder, "f" + i).toPath(), new byte[100000]);
        }
        // Only f0 is aged, to three days old. checkFile then deletes it and keeps the fresh f1.
        new File(folder, "f0").setLastModified(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        new SDCartCache().checkFile();
        assertFalse(new File(folder, "f0").exists());
        assertTrue(new File(folder, "f1").exists());
    }

    @Test
    public void cacheSizeCountsFractionsOfMegabytesAndClears() throws Exception {
        new File(CommonUtil.cachePath).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(CommonUtil.cachePath, "big.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "half.bin"))) {
            out.write(new byte[512 * 1024]);
        }
        CacheUtil cacheUtil = new CacheUtil(app);
        // 1 MiB in CommonUtil.cachePath plus 512 KiB in the app's cache directory give 1.5. So the
        // size adds both folders in units of 1024 × 1024 bytes.
        assertEquals(1.5f, cacheUtil.getCacheSize(), 0.001f);

        final boolean[] done = {false};
        // clearCache reports back on the main thread, so the loop runs the looper for up to 100 ×
        // 20 ms, about 2 seconds.
        cacheUtil.clearCache(new CacheUtil.CacheBack() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        // After clearing, both folders count as empty.
        assertEquals(0f, cacheUtil.getCacheSize(), 0f);
    }
}
