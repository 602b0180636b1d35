/*
 * Checks three pieces of CommonUtil and DetailWebView. The first is CommonUtil.baseURL, which
 * takes its settings from the manifest and, after a second call, from saved settings. The second
 * is DetailWebView's rewriting of iframes and images plus its image-tap handler. The third is
 * CommonUtil.getMainColumn's parsing of column links. No stub server is started, and each test
 * that needs the base URL sets it itself.
 */
package talnonix.com.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndPageTest {

    @Test
    public void baseUrlReadsTheManifestThenSavedSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing saved yet, every value comes from the manifest.
        new CommonUtil().baseURL(app);
        assertEquals("http://127.0.0.1:8765", CommonUtil.HttpURL);
        assertEquals(1, CommonUtil.CONFIG_LANG_ID);
        assertEquals(0, CommonUtil.CONFIG_IS_WEB);
        assertEquals(0, CommonUtil.CONFIG_HAS_REQUEST_LOGIN);
        assertEquals(app.getString(talnonix.com.ylalipay.R.string.app_name), CommonUtil.APP_NAME);

        // Saved settings take effect only when baseURL runs again, and then they override the
        // manifest values.
        new WebSetSP(app).saveConfig(CommonUtil.HttpURL, 1, 1, 0, 0, 1);
        // The title colour "ffffff" has no '#' but still reads as white, and "#ff0000" becomes the
        // red bar.
        new UserInfoSharedPreferences(app).saveFontNavColor("ffffff", "#ff0000");
        new CommonUtil().baseURL(app);
        assertEquals(1, CommonUtil.CONFIG_IS_WEB);
        assertEquals(1, CommonUtil.CONFIG_HAS_REQUEST_LOGIN);
        assertEquals(0, CommonUtil.CONFIG_HAS_SMSCODE);
        assertEquals(Color.RED, CommonUtil.navBarBgColor);
        assertEquals(Color.WHITE, CommonUtil.navBarTitleTextColor);
    }

    @Test
    public void detailPageFitsIframesAndOpensImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CommonUtil().baseURL(activity);
        DetailWebView web = new DetailWebView(activity);
        // A fixed 800 by 300 iframe comes out 512 by 256, and a "100%" iframe comes out 320 by
        // 256. The image gains a tap handler and loses its width.
        String html = web.checkIframe("<iframe width=\"800\" height=\"300\"></iframe>"
                + "<iframe width=\"100%\"></iframe><img src=\"/uploads/a.jpg\" width=\"10\" height=\"5\">");
        assertTrue(html, html.contains("width=\"512\" height=\"256\""));
        assertTrue(html, html.contains("width=\"320\" height=\"256\""));
        assertTrue(html, html.contains("onclick=\"window.android_img.toshow(this.src)\""));
        assertFalse(html, html.contains("width=\"10\""));

        // Tapping the page's only image opens the image pager with that URL as a one-item list at
        // index 0.
        web.toshow("http://127.0.0.1:8765/uploads/a.jpg");
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[] {"http://127.0.0.1:8765/uploads/a.jpg"},
                pager.getStringArrayExtra("image_urls"));
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void aColumnLinkGivesItsColumnAndParameters() {
        // An empty cid parameter gives "" rather than null, and a link without a query gives null.
        assertEquals("", CommonUtil.getInstance().getMainColumn("Article/index?id=5&cid=&page=2", "").get("cid"));
        assertNull(CommonUtil.getInstance().getMainColumn("Article/index", ""));
    }
}
