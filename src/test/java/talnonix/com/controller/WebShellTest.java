/*
 * Exercises the web shell activity that the splash opens: the start URL it loads, pull-to-refresh,
 * how its WebViewClient routes tapped links to native screens, the dialer, the error page or the
 * top bar, the double back press that exits, the in-app browser, and the page's JavaScript colour
 * interface. startHome builds a fresh activity and looks up its WebView, and tap feeds a URL
 * straight to the client's shouldOverrideUrlLoading as though the user had followed it. Most
 * routing checks read the next started activity through started(). After idling the main looper,
 * the colour test reads the static bar colours in CommonUtil.
 */
package talnonix.com.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import com.yundu.yundushanghui.R;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnonix.com.TestApp;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.ErrorActivity;
import talnonix.com.common.webview.ADH5WebView;
import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.product.Product_FirstCategory_Activity;

/** The web shell as SplashActivity starts it: the site's page, its links, its bar and back. */
@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private Application app;
    private Home_Activity home;
    /**
     * The shell's WebView, replaced each time startHome builds a new activity.
     */
    private WebView web;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    private void startHome() {
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        web = home.findViewById(R.id.webview_custom);
    }

    /** A tap on a link of the page, a while after the last one. */
    private void tap(String url) {
        later();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private void later() {
        // Moves the main looper's clock forward three seconds and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private Intent started() {
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void theStartUrlCarriesTheLanguageAndTheMembersSigns() {
        startHome();
        // With nothing stored, the start URL has lang_id=1 and empty signs.
        assertEquals(CommonUtil.HttpURL + "?lang_id=1&signs=", shadowOf(web).getLastLoadedUrl());

        // The language id is written straight into the "web_set" preferences; the second activity
        // reads it and the saved member's signs when it starts.
        app.getSharedPreferences("web_set", 0).edit().putInt("lang_id", 2).apply();
        new UserInfoSharedPreferences(app).saveUser("1", "member", "123456", "5f2b8e1c9a7d4e3f");
        startHome();
        assertEquals(CommonUtil.HttpURL + "?lang_id=2&signs=5f2b8e1c9a7d4e3f", shadowOf(web).getLastLoadedUrl());
    }

    private void pull() {
        View swipe = home.findViewById(R.id.swipe_container);
        // Fakes a downward drag on the swipe container from y=10 to y=300 within 100 ms.
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void aPullRefreshesThePageOnlyAtItsTop() {
        startHome();
        // Scrolled 200 px down, a pull does not reload; back at the top, the same pull reloads
        // once.
        web.scrollTo(0, 200);
        pull();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        web.scrollTo(0, 0);
        pull();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aListLinkOfTheSiteOpensItsNativeScreen() {
        startHome();
        // A product list link opens the native category screen, with column_id and main_column
        // "product" in its "map" bundle.
        tap(CommonUtil.HttpURL + "/Product/index?column_id=3");
        Intent list = started();
        assertEquals(Product_FirstCategory_Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getBundleExtra("map").getString("column_id"));
        assertEquals("product", list.getBundleExtra("map").getString("main_column"));
    }

    @Test
    public void aTelLinkGoesToTheDialer() {
        startHome();
        // A tel: link becomes an ACTION_VIEW intent with the same URI.
        tap("tel:4008001234");
        Intent dial = started();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void anUnknownPageLeadsToTheErrorPage() {
        startHome();
        // This link leads to ErrorActivity, whose back button finishes it.
        tap(CommonUtil.HttpURL + "/Article/view.html?id=9");
        Intent error = started();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        ErrorActivity page = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        tap(CommonUtil.HttpURL + "/about.html?tags=red|blue"); // a link the client cannot request
        assertEquals(ErrorActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aKnownPageLoadsUnderTheTopBarWhoseBackButtonHidesIt() {
        startHome();
        View top = home.findViewById(R.id.hh5_top);
        String about = CommonUtil.HttpURL + "/about.html";
        tap(about);
        // The page is loaded after the tap, not during it, so the test waits for the WebView's
        // last loaded URL to change.
        TestApp.waitFor(() -> about.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(about, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, top.getVisibility());
        home.findViewById(R.id.hh5_back).performClick();
        // The back button of the top bar hides the bar again.
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void backTwiceQuicklyOnTheStartPageExits() {
        startHome();
        later();
        // The first back press only shows the exit toast; a second one 500 ms later finishes the
        // activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theInAppBrowserKeepsLinksInsideAndGoesBackBeforeClosing() {
        String about = CommonUtil.HttpURL + "/about.html";
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("urlStr", CommonUtil.HttpURL)).setup().get();
        WebView view = browser.findViewById(R.id.webview);
        assertEquals(CommonUtil.HttpURL, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, about);
        assertEquals(about, shadowOf(view).getLastLoadedUrl());

        // With two entries in the history, the first back press goes back a page and the second,
        // with no page left to go back to, finishes the activity.
        shadowOf(view).pushEntryToHistory(CommonUtil.HttpURL);
        shadowOf(view).pushEntryToHistory(about);
        browser.onBackPressed();
        assertEquals(CommonUtil.HttpURL, view.getUrl());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPageColourReachesTheBars() {
        startHome();
        // The page reaches the shell through the JavaScript interface registered as "mycolor".
        ADH5WebView mycolor = (ADH5WebView) shadowOf(web).getJavascriptInterface("mycolor");
        mycolor.getNavBarColor("rgb(229, 57, 53)");
        // A fully transparent colour leaves the earlier bar colour as it was.
        mycolor.getNavBarColor("rgba(0, 0, 0, 0)"); // a header without a colour of its own
        mycolor.getNavBarTitleColor("#000000");
        // The bar and title colours are applied through posted main-thread work, so the looper is
        // idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(229, 57, 53), CommonUtil.navBarBgColor);
        assertEquals(Color.rgb(229, 57, 53), ((ColorDrawable) home.findViewById(R.id.hh5_top).getBackground()).getColor());
        assertEquals(Color.BLACK, CommonUtil.navBarTitleTextColor);
    }
}
