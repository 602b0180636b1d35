/*
 * Runs WebSetManager.initWebSet against the stub server and checks where the merchant settings end
 * up. They land in WebSetSP, in CommonUtil's static fields and in UserInfoSharedPreferences. The
 * tests also cover a reply that lacks its template entry, a language the shop refuses, and the
 * navigation tree from NavigationNetworkData. The asynchronous callbacks write one shared slot,
 * and sync waits on that slot.
 */
package talnonix.com.api;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Color;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shopstub.ApiServer;
import talnonix.com.TestApp;
import talnonix.com.api.navigation.NavigationNetworkData;
import talnonix.com.api.navigation.NavigationObject;
import talnonix.com.api.navigation.WebSetManager;
import talnonix.com.api.navigation.WebSetObject;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;

/** The merchant's configuration and navigation, from the shop's server. */
@RunWith(RobolectricTestRunner.class)
public class ShopConfigTest {
    private Application app;
    /**
     * A one-element array lets the anonymous callbacks record their result. It is null until one
     * of them fires, and each test instance starts with a fresh one.
     */
    private final String[] outcome = new String[1];

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    /**
     * Sync returns once a callback has written the outcome, or once TestApp.waitFor gives up after
     * 10 seconds.
     */
    private void sync(String langId) {
        new WebSetManager(app).initWebSet(new WebSetManager.WebSetBack() {
            @Override
            public void onSuccess(WebSetObject webSetObj) {
                outcome[0] = "ok " + webSetObj.getLang_id();
            }

            @Override
            public void onFail(String strMsg) {
                outcome[0] = "fail" + strMsg;
            }
        }, langId);
        // Running the main looper here lets the callbacks delivered on the main thread fire inside
        // the test.
        TestApp.waitFor(() -> outcome[0] != null);
    }

    @Test
    public void syncStoresWhatTheShopAnswered() {
        sync("1");
        assertEquals("ok 1", outcome[0]);
        WebSetSP webSet = new WebSetSP(app);
        assertEquals(0, webSet.isWeb()); // is_reast 1: the React screen
        assertEquals(0, webSet.hasRequestLogin());
        assertEquals(0, webSet.hasSmsCode());
        assertEquals("/App/Front/Android/react_001/index.android.bundle", webSet.getReactJsPath());
        // The sync updates CommonUtil's static settings as well as the stored ones.
        assertEquals(0, CommonUtil.CONFIG_HAS_SMSCODE);
        assertEquals(Color.parseColor("#1cabb0"), CommonUtil.navBarBgColor);
        assertEquals(Color.WHITE, CommonUtil.navBarTitleTextColor);
        // The navigation colour is kept as the hex text the shop sent.
        assertEquals("#1cabb0", new UserInfoSharedPreferences(app).getNavColor());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReplyWithoutATemplateStillSyncs() {
        // The stub's reply data is reached through ApiServer itself, so removing the entry changes
        // what the next sync receives.
        Map<String, Object> settings = (Map<String, Object>) ApiServer.data("web").get("settings");
        Object template = settings.remove("app_tem");
        try {
            sync("1");
        } finally {
            // The template is put back in finally, because the stub's data outlives this test and
            // the other tests expect it there.
            settings.put("app_tem", template);
        }
        assertEquals("ok 1", outcome[0]);
    }

    @Test
    public void syncReportsTheShopsRefusal() {
        sync("9");
        // The shop's refusal reaches onFail carrying its message.
        assertEquals("fail Unknown language 9", outcome[0]);
    }

    @Test
    public void navigationBringsItsChildren() {
        List<NavigationObject> navigation = new NavigationNetworkData().getNavigationData();
        // There are three top-level entries, and the second has two children.
        assertEquals(3, navigation.size());
        assertEquals("产品中心", navigation.get(1).getName());
        assertEquals(2, navigation.get(1).getList_Children_Object().size());
        assertEquals("热卖", navigation.get(1).getList_Children_Object().get(1).getName());
    }
}
