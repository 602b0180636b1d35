/*
 * Native module, registered as "YLReactHomeViewController", through which React Native leaves its
 * own screens. It can route a controller/viewType map through JumpUtil, or open a URL in the
 * in-app WebViewActivity or an external viewer. It can also share content through Common.share. It
 * also shows toasts and starts ReactUpdataService with the stored React bundle path. Launches go
 * through the application context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package talnonix.com.controller.react;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.content.WebSetSP;
import talnonix.com.controller.react.util.Common;
import talnonix.com.controller.service.ReactUpdataService;

public class YLReactHomeViewController extends ReactContextBaseJavaModule {


    public YLReactHomeViewController(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YLReactHomeViewController";
    }


    /**
     * 跳转到某一界面
     *
     * @param map 包含跳转增量参数
     */
    @ReactMethod
    public void leaveReactViewWithParams(ReadableMap map, final Callback callback) {
        Context context = getReactApplicationContext();
        JumpUtil jumpUtil = new JumpUtil(context);
        // The callback receives one boolean: true when JumpUtil matched a route, false for a null
        // or unmatched map. An exception inside jumpData propagates before the callback is
        // invoked.
        callback.invoke(jumpUtil.jumpData(map));
    }

    /**
     * 跳转到某一界面
     *
     * @param urlStr
     */
    @ReactMethod
    public void leaveReactViewWithURL(String urlStr) {
        Intent intent = new Intent(getReactApplicationContext(),
                WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The address travels under the "urlStr" extra key, so the receiving activity must read it
        // by that name.
        intent.putExtra("urlStr", urlStr);
        getReactApplicationContext().startActivity(intent);
    }

    /**
     * 跳转到某一界面(打开浏览器)
     *
     * @param urlStr
     */
    @ReactMethod
    public void openURL(String urlStr) {
        Intent intent = new Intent();
        // Hands the URI to whatever app handles ACTION_VIEW; if none does, nothing opens.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(urlStr);
        intent.setData(content_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Runs inside the try, so a device with no matching viewer drops the request instead
            // of crashing the bridge call.
            getReactApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    /**
     * 显示提示文字
     *
     * @param hintStr
     */
    @ReactMethod
    public void showHint(String hintStr) {
        // The literal "error" is suppressed along with null or empty text, so JS can pass "error"
        // without showing a toast.
        if (!"error".equals(hintStr) && !TextUtils.isEmpty(hintStr)) {
            Toast.makeText(getReactApplicationContext(), hintStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检测更新
     *
     * @param currentVersion
     */
    @ReactMethod
    public void checkUpdate(String currentVersion) {
        // An empty version string skips the update entirely, and no service is started.
        if (!TextUtils.isEmpty(currentVersion)) {
            Intent startUpDataServiceIntent = new Intent(getReactApplicationContext(), ReactUpdataService.class);
            // The bundle is downloaded from the path the shop's configuration gave (WebSetManager
            // saved it); the version string has no other use here.
            startUpDataServiceIntent.putExtra("updata_path", new WebSetSP(getReactApplicationContext()).getReactJsPath());
            getReactApplicationContext().startService(startUpDataServiceIntent);
        }
    }

    /**
     * 分享
     *
     * @param url
     * @param title
     * @param id
     * @param imgUrl
     * @param text
     * @param callback
     */
    @ReactMethod
    public void shareContent(String url, String title, String id, String imgUrl, boolean text, final Callback callback) {
        // Success answers (null, true, null) and failure answers (null, false, null). The text
        // flag is passed to Common.share unchanged.
        Common.share(getReactApplicationContext(), url, title, id, imgUrl, text, new Common.ShareBack() {
            @Override
            public void onSuccess() {
                callback.invoke(null, true, null);
            }

            @Override
            public void onFail() {
                callback.invoke(null, false, null);
            }
        });
    }

}
