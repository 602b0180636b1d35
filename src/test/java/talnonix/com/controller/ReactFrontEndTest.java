/*
 * Drives the React host activity under Robolectric and calls native module methods by module and
 * method name, the way the bundle would, then checks callback arguments, promise values, started
 * intents, services and toasts. Each test gets a freshly started test application and host from
 * setUp. call() and resolved() turn callback- and promise-style methods into plain return values,
 * and jump() wraps leaveReactViewWithParams so a test gets back the activity it started. The
 * update test runs the whole path: sync settings, ask for an update, run the started service by
 * hand, then check that a new host picks up the downloaded bundle.
 */
package talnonix.com.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import talnonix.com.TestApp;
import talnonix.com.api.navigation.WebSetManager;
import talnonix.com.api.navigation.WebSetObject;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;
import talnonix.com.controller.react.ReactBundleFile;
import talnonix.com.controller.react.YLReactBridgeApi;
import talnonix.com.controller.react.YLReactHomeViewController;
import talnonix.com.controller.react.ui.ReactMainActivity;
import talnonix.com.controller.service.ReactUpdataService;
import talnonix.com.ui.user.UserLoginActivity;

/** The React screen's host and each native module call, as the bundle makes them. */
@RunWith(RobolectricTestRunner.class)
public class ReactFrontEndTest {
    /**
     * Module names under which the host registers its two native modules; getNativeModule returns
     * the module instance for each one.
     */
    private static final String BRIDGE = "YLReactBridgeApi", HOME = "YLReactHomeViewController";
    private Application app;
    private ReactMainActivity host;
    /**
     * A one-slot array, because the callback lambda cannot assign a local variable; it holds the
     * argument array of the most recent callback.
     */
    private final Object[][] answer = new Object[1][];
    private final Callback callback = args -> answer[0] = args;

    @Before
    public void setUp() {
        app = TestApp.start();
        host = Robolectric.buildActivity(ReactMainActivity.class).setup().get();
    }

    private Object[] call(String module, String method, Object... args) {
        // Cleared first so the wait below cannot be satisfied by the answer of an earlier call.
        answer[0] = null;
        host.callMethod(module, method, args);
        // The condition handed to TestApp.waitFor holds only once the callback has stored its
        // arguments, so methods that answer from a worker thread are covered too.
        TestApp.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Reads the promise result right after callMethod returns, so this suits only methods that
     * settle the promise during the call; otherwise it returns null. A rejection yields the string
     * "rejected", not null, so an assertion shows which way the promise went.
     */
    private Object resolved(String method) {
        Object[] value = new Object[1];
        host.callMethod(BRIDGE, method, new Promise() {
            public void resolve(Object v) { value[0] = v; }
            public void reject(String message) { value[0] = "rejected"; }
        });
        return value[0];
    }

    /**
     * Takes alternating keys and values, so map("title", "Shoes", "page", "2") gives {title:
     * Shoes, page: 2}. An odd count of arguments makes keysAndValues[i + 1] throw. Every value is
     * stored as a string.
     */
    private static WritableMap map(String... keysAndValues) {
        WritableMap map = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String text(ReactMainActivity activity) {
        // The host's screen is expected to be a single TextView as the first child of the content
        // frame; any other view there makes the cast throw.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void hostNamesItsComponentAndBundleAndRegistersBothModules() {
        // Before any download the host names no bundle file.
        assertEquals("React component: YLShop\nBundle: none downloaded yet", text(host));
        assertTrue(host.getNativeModule(BRIDGE) instanceof YLReactBridgeApi);
        assertTrue(host.getNativeModule(HOME) instanceof YLReactHomeViewController);
        assertNull(host.getNativeModule("Unknown"));
    }

    @Test
    public void checkUpdateDownloadsTheShopsBundleForTheNextStart() throws Exception {
        // onFail does nothing, so only a successful sync satisfies the wait below.
        boolean[] synced = new boolean[1];
        new WebSetManager(app).initWebSet(new WebSetManager.WebSetBack() {
            public void onSuccess(WebSetObject webSetObj) { synced[0] = true; }
            public void onFail(String strMsg) { }
        }, "1");
        TestApp.waitFor(() -> synced[0]);
        // The bundle path comes from the settings that the sync has just saved.
        String path = new WebSetSP(app).getReactJsPath();

        // A non-empty version makes checkUpdate start the update service, and the service intent
        // carries the bundle path under "updata_path".
        host.callMethod(HOME, "checkUpdate", "1.0.0");
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(path, update.getStringExtra("updata_path"));
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and started here by hand.
        ServiceController<ReactUpdataService> service = Robolectric.buildService(ReactUpdataService.class, update)
                .create().startCommand(0, 1);
        // The download is complete once the service has stopped itself.
        TestApp.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());

        File bundle = new ReactBundleFile(app).getFile();
        // The expected bytes are the file the stub site serves for that path, under
        // stubs/data/site.
        byte[] served = Files.readAllBytes(new File("stubs/data/site" + path).toPath());
        assertArrayEquals(served, Files.readAllBytes(bundle.toPath()));
        // A host created after the download reports the downloaded file's path.
        ReactMainActivity next = Robolectric.buildActivity(ReactMainActivity.class).setup().get();
        assertEquals("React component: YLShop\nBundle: " + bundle.getPath(), text(next));

        bundle.delete();
        // connectFile takes a full URL and writes the bundle file again; a path that cannot be
        // fetched leaves the existing file's bytes as they were (checked below).
        new ReactBundleFile(app).connectFile(CommonUtil.HttpURL + path);
        assertTrue(bundle.isFile());
        new ReactBundleFile(app).connectFile("/no/such.bundle");
        assertArrayEquals(served, Files.readAllBytes(bundle.toPath()));
        // An empty version starts no service.
        host.callMethod(HOME, "checkUpdate", "");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void postCallsTheShopMethodOfTheModule() {
        WritableMap params = new WritableNativeMap();
        params.putInt("level", 2);
        // The callback gets (error, reply): on success the error slot is null and the reply is a
        // map with status 1 and a non-empty data array.
        Object[] ok = call(BRIDGE, "post", CommonUtil.HttpURL, "navigation", "getNavigation", params, callback);
        assertNull(ok[0]);
        ReadableMap reply = (ReadableMap) ok[1];
        assertEquals(1, reply.getInt("status"));
        assertTrue(reply.getArray("data").size() > 0);

        // An unknown method name comes back in the error slot, with a null reply.
        Object[] failed = call(BRIDGE, "post", CommonUtil.HttpURL, "navigation", "noSuchMethod", params, callback);
        assertEquals("noSuchMethod", failed[0]);
        assertNull(failed[1]);
    }

    @Test
    public void cacheStoresReadsBackAndRemoves() {
        // setOrRemoveCacheObject stores the map under the key; passing null instead removes it,
        // and a key that was never stored (here "") reads back null.
        host.callMethod(BRIDGE, "setOrRemoveCacheObject", "home", map("title", "Shoes", "page", "2"));
        ReadableMap stored = (ReadableMap) call(BRIDGE, "cacheObject", "home", callback)[1];
        assertEquals("Shoes", stored.getString("title"));
        assertEquals("2", stored.getString("page"));

        host.callMethod(BRIDGE, "setOrRemoveCacheObject", "home", null);
        assertNull(call(BRIDGE, "cacheObject", "home", callback)[1]);
        assertNull(call(BRIDGE, "cacheObject", "", callback)[1]);
    }

    @Test
    public void languageBaseUrlAndConstantsComeFromTheSettings() {
        // getLanguage resolves the language id as a string, not a number.
        assertEquals(String.valueOf(CommonUtil.CONFIG_LANG_ID), resolved("getLanguage"));
        assertEquals(CommonUtil.HttpURL, resolved("getBaseUrl"));
        Map<String, Object> constants = ((YLReactBridgeApi) host.getNativeModule(BRIDGE)).getConstants();
        assertEquals(CommonUtil.HttpURL, constants.get("baseUrl"));
        // The theme colour is the bar colour in lowercase hex with a leading "#"; for
        // Color.rgb(229, 57, 53) the int is 0xffe53935, giving "#ffe53935".
        assertEquals(String.format("#%x", CommonUtil.navBarBgColor), constants.get("themeColor"));
        assertEquals(CommonUtil.CONFIG_IS_SHOP, constants.get("appType"));
        assertEquals("1.0", constants.get("version"));
    }

    @Test
    public void cacheSizeCountsTheCachesAndClearCacheEmptiesThem() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            // Writes 1536 KiB of zeros, which is 1.5 MiB, into the cache directory; by the
            // threshold below, getCacheSize reports megabytes.
            out.write(new byte[1536 * 1024]);
        }
        assertTrue((Float) resolved("getCacheSize") >= 1.5f);
        // clearCache answers with two null arguments; afterwards the size is within 0.01 of zero.
        assertArrayEquals(new Object[] {null, null}, call(BRIDGE, "clearCache", callback));
        assertEquals(0f, (Float) resolved("getCacheSize"), 0.01f);
    }

    /**
     * Builds {controller, viewType, params?}, leaving params out when null, and asserts the
     * callback's first argument is true, meaning the controller was handled. Returns the next
     * started activity, which is null when nothing was started.
     */
    private Intent jump(String controller, String viewType, WritableMap params) {
        WritableMap data = map("controller", controller, "viewType", viewType);
        if (params != null) {
            data.putMap("params", params);
        }
        assertEquals(true, call(HOME, "leaveReactViewWithParams", data, callback)[0]);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screenOf(Intent intent) {
        // Keeps only the simple class name; the greedy pattern removes everything up to the last
        // dot, so "talnonix.com.ui.X" or ".ui.X" both become "X".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachControllerOpensItsScreen() {
        // A stored member lets the order and cart controllers open their own screens rather than
        // the login screen.
        new UserInfoSharedPreferences(app).saveUser("1", "member", "123456", "");
        // Each row holds controller, viewType and the expected screen; every row is sent the same
        // params, id 7 and column_id 3.
        String[][] jumps = {
            {"Login", "", "UserLoginActivity"}, {"CompanyList", "", "CompanyListActivity"},
            {"StoreList", "", "StoreListActivity"}, {"Article", "index", "ArticleListViewActivity"},
            {"Article", "view", "Article_First_DetailViewActivity"},
            {"Pages", "view", "OnepagesDeatailViewActivity"}, {"Product", "index", "Product_FirstCategory_Activity"},
            {"Product", "list", "Product_FirstCategory_Activity"}, {"Links", "index", "FriendLinks_first_ListViewActivity"},
            {"Member", "", "MoreActivity"}, {"MemberCenter", "", "MoreActivity"},
            {"BuyerOrder", "user_order", "OrderListActivity"}, {"CartList", "", "CartsListViewActivity"},
            {"WebMessage", "", "LeaveWordActivity"}};
        for (String[] j : jumps) {
            // The message "controller/viewType" identifies which row failed.
            assertEquals(j[0] + "/" + j[1], j[2], screenOf(jump(j[0], j[1], map("id", "7", "column_id", "3"))));
        }
        // For the product list, column_id travels inside a "map" bundle and keywords as a separate
        // string extra.
        Intent list = jump("Product", "index", map("column_id", "3", "keywords", "shoe"));
        assertEquals("3", list.getBundleExtra("map").getString("column_id"));
        assertEquals("shoe", list.getStringExtra("keywords"));
        assertEquals("7", jump("Product", "view", map("id", "7")).getStringExtra("id"));
        // With an id, Pages index opens the detail screen; with no params it opens the list.
        assertEquals("OnepagesDeatailViewActivity", screenOf(jump("Pages", "index", map("id", "7"))));
        assertEquals("OnePagesListViewActivity", screenOf(jump("Pages", "index", null)));
        // Orders opened without params get status "-1".
        assertEquals("-1", jump("BuyerOrder", "user_order", null).getStringExtra("status"));
        // Links with viewType "view" counts as handled but starts no activity.
        assertNull(jump("Links", "view", null));
        // An unknown controller answers false.
        assertEquals(false, call(HOME, "leaveReactViewWithParams", map("controller", "Nothing"), callback)[0]);
    }

    @Test
    public void ordersAndCartAskForLoginWithoutAMember() {
        // No member is saved in this test, so both controllers send the user to login.
        assertEquals(UserLoginActivity.class.getName(), jump("BuyerOrder", "user_order", null).getComponent().getClassName());
        assertEquals(UserLoginActivity.class.getName(), jump("CartList", "", null).getComponent().getClassName());
    }

    @Test
    public void urlsOpenInTheAppOrTheBrowserAndHintsShow() {
        // leaveReactViewWithURL opens the in-app WebViewActivity with the URL under "urlStr",
        // while openURL fires an ACTION_VIEW intent for an outside browser.
        host.callMethod(HOME, "leaveReactViewWithURL", "http://127.0.0.1/about.html");
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://127.0.0.1/about.html", inApp.getStringExtra("urlStr"));
        host.callMethod(HOME, "openURL", "http://127.0.0.1/news.html");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/news.html"), browser.getData());

        // Both an empty hint and "error" are suppressed; any other text is shown as a toast.
        host.callMethod(HOME, "showHint", "");
        host.callMethod(HOME, "showHint", "error");
        assertEquals(0, shadowOf(app).getShownToasts().size());
        host.callMethod(HOME, "showHint", "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareContentDownloadsTheImageAndSharesIt() {
        String image = CommonUtil.HttpURL + "/uploads/react_share.png";
        // On success the callback gets (null, true, null). The share intent is wrapped in a
        // chooser under EXTRA_INTENT, and its EXTRA_STREAM points at a local copy the same size as
        // the served image. An image that cannot be fetched gives false in the middle slot.
        Object[] shared = call(HOME, "shareContent", image, "Shoe", "A good shoe", "http://127.0.0.1/p/1", true, callback);
        assertArrayEquals(new Object[] {null, true, null}, shared);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File("stubs/data/site/uploads/react_share.png").length(), new File(stream.getPath()).length());

        Object[] missing = call(HOME, "shareContent", CommonUtil.HttpURL + "/uploads/none.png", "Shoe", "", "", true, callback);
        assertArrayEquals(new Object[] {null, false, null}, missing);
    }
}
