/*
 * Checks that each YLLibController hook for the absent optional modules returns null or false. It
 * also checks that ShareUtil shares through the system's own intents, first copying the app icon
 * into the cache so it can be attached.
 */
package talnonix.com.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnonix.com.TestApp;
import talnonix.com.common.share.ShareUtil;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.controller.libController.YLLibController;

/** Sharing and the optional modules, which this build leaves out. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndModulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    @Test
    public void absentModulesAnswerNothing() {
        YLLibController lib = new YLLibController();
        assertNull(lib.getAliPayClass());
        assertNull(lib.getShareClass());
        // Sharing, WeChat pay and the update check all report false when their module is absent.
        assertFalse(lib.shareData(app, "t", "u", "p", "c", "c", "s", "w"));
        assertFalse(lib.wxPay(app, "a", "m", "p", "t", "k"));
        assertFalse(lib.bdUpdata(app));
    }

    @Test
    public void textShareUsesTheSystemIntentAndCopiesTheIcon() {
        // With the last argument false, the share is a plain text ACTION_SEND carrying the text
        // and the title as subject.
        new ShareUtil().shareData(app, "Shoe", "", "A good shoe", "http://127.0.0.1:8765/p/1", false);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("A good shoe", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shoe", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share also writes the icon to share/icon_520.png under CommonUtil.cachePath.
        File icon = new File(CommonUtil.cachePath + "/share/icon_520.png");
        assertTrue(icon.length() > 0);
    }

    @Test
    public void imageShareOpensTheSystemSheet() {
        new ShareUtil().shareData(app, "Shoe", "", "A good shoe", "http://127.0.0.1:8765/p/1", true);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", inner.getType());
        Uri stream = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(CommonUtil.cachePath + "/share/icon_520.png", stream.getPath());
    }
}
