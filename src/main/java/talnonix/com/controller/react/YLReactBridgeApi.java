/*
 * Native module that React Native reaches under the name "YLReactBridgeApi". post forwards a call
 * to an Hprose HTTP service at baseUrl + "/Api/" + module_name and answers through a callback.
 * cacheObject and setOrRemoveCacheObject read, store and delete maps that WritableMapOrStringUtil
 * converts to and from strings and BufferModel keeps under string keys. getLanguage, getBaseUrl
 * and getConstants expose values held in CommonUtil's static fields. getCacheSize and clearCache
 * hand off to CacheUtil.
 */
package talnonix.com.controller.react;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import hprose.client.HproseHttpClient;
import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.util.HashMap;
import java.util.Map;

import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.controller.cache.CacheUtil;
import talnonix.com.controller.react.data.BufferModel;
import talnonix.com.controller.react.data.BufferObject;
import talnonix.com.controller.react.data.WritableMapOrStringUtil;

public class YLReactBridgeApi extends ReactContextBaseJavaModule {

    public Context mContext;

    public YLReactBridgeApi(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every JS
        // caller.
        return "YLReactBridgeApi";
    }

    @ReactMethod
    public void post(String baseUrl, String module_name, final String action, ReadableMap pramas, final Callback callback) {
        HproseHttpClient client = new HproseHttpClient();
        // For example, a base "X" and the module "Article" give the service address
        // "X/Api/Article". A base ending in a slash produces a double slash.
        client.useService(baseUrl + "/Api/" + module_name);
        Map<String, Object> map = new HashMap<>();
        map = WritableMapOrStringUtil.readableMapToMap(pramas);
        // The whole params map travels as the single argument of the remote action.
        Object[] arguments = {map};
        client.invoke(action, arguments, new HproseCallback1<Object>() {

            @Override
            public void handler(Object result) {
                // Success calls back with (null, resultMap, null). The cast requires the service
                // to return a map. Otherwise a ClassCastException is thrown and no callback is
                // made.
                callback.invoke(null, WritableMapOrStringUtil.getWritableMap((Map<String, Object>) result), null);
            }
        }, new HproseErrorEvent() {
            @Override
            public void handler(String name, Throwable e) {
                // On failure the first argument carries the name given by the error event, the
                // result is null and the third argument tells the error.
                callback.invoke(name, null, e.toString());
            }
        });

    }

    @ReactMethod
    public void exitToNative() {
    }

    @ReactMethod
    public ReadableMap cache() {
        return null;
    }

    /**
     * 根据key获取缓存数据
     *
     *
     * @param key
     * @param callback
     */
    @ReactMethod
    public void cacheObject(String key, Callback callback) {
        if (!TextUtils.isEmpty(key)) {
            BufferModel model = new BufferModel(mContext);
            BufferObject object = model.getResult(key);
            // A missing entry or empty content gives (null, null), the same answer as an empty
            // key. JavaScript therefore cannot tell "not cached" from "bad key".
            if (object != null && !TextUtils.isEmpty(object.getContent())) {
                WritableMap map = WritableMapOrStringUtil.StringToMap(object.getContent());
                callback.invoke(null, map);
            } else {
                callback.invoke(null, null);
            }
        } else {
            callback.invoke(null, null);
        }
    }

    /**
     * 保存缓存数据，object为空时删除该key的缓存
     *
     *
     * @param key
     * @param object
     */
    @ReactMethod
    public void setOrRemoveCacheObject(String key, ReadableMap object) {
        // A non-empty key with a map stores the map, a non-empty key with a null map deletes that
        // key, and an empty key does nothing.
        if (!TextUtils.isEmpty(key) && object != null) {
            try {
                // Serialization or storage errors are logged; this call has no callback to tell.
                String objectString = WritableMapOrStringUtil.MapToString(object);
                if (!TextUtils.isEmpty(objectString)) {
                    BufferModel model = new BufferModel(mContext);
                    // insertObj takes the serialized content first and the key second.
                    model.insertObj(objectString, key);
                }
            } catch (Exception e) {
                Log.e("React", "save cache object fail", e);
            }
        } else if (!TextUtils.isEmpty(key)) {
            BufferModel model = new BufferModel(mContext);
            model.removeObj(key);
        }
    }


    /**
     * 获取app语言id
     *
     * @param promise
     */
    @ReactMethod
    public void getLanguage(Promise promise) {
        // Appending "" turns the field into a String before both the null check and the resolve.
        if (!TextUtil.isNull(CommonUtil.CONFIG_LANG_ID + "")) {
            promise.resolve(CommonUtil.CONFIG_LANG_ID + "");
        } else {
            promise.reject("");
        }
    }

    /**
     * 获取服务器地址
     *
     * @param promise
     */
    @ReactMethod
    public void getBaseUrl(Promise promise) {
        // The promise rejects when TextUtil.isNull reports the address unset, so JS must handle
        // the rejection.
        if (!TextUtil.isNull(CommonUtil.HttpURL)) {
            promise.resolve(CommonUtil.HttpURL);
        } else {
            promise.reject("");
        }
    }


    /**
     * 获取缓存
     *
     * @param promise
     */
    @ReactMethod
    public void getCacheSize(Promise promise) {
        ImageRequest request = ImageRequest.fromUri(Uri.parse("http://assets.example/App/Front/Ios/react_001/Assets/view/member/member_basic-information.png"));
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
        BinaryResource binaryResource = null;

        if (cacheKey != null) {
            binaryResource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
            if (binaryResource != null) {
                ((FileBinaryResource) binaryResource).getFile();
            }
        }

        // Resolves with the megabyte float from CacheUtil.getCacheSize, which walks all three
        // cache folders on the calling thread.
        promise.resolve(new CacheUtil(mContext).getCacheSize());
    }

    /**
     * 清理缓存
     *
     * @param callback
     */
    @ReactMethod
    public void clearCache(final Callback callback) {
        // The CacheUtil created here binds its Handler to the thread running this method, which
        // needs a Looper for the callback to fire. Both outcomes answer (null, null), so JS only
        // learns that clearing finished.
        new CacheUtil(mContext).clearCache(new CacheUtil.CacheBack() {
            @Override
            public void onSuccess() {
                callback.invoke(null, null);
            }

            @Override
            public void onFail() {
                callback.invoke(null, null);
            }
        });
    }

    @Override
    public Map<String,Object> getConstants(){
        // React Native reads these once when it exports the module to JS, so later changes to the
        // CommonUtil fields are not reflected in these values.
        Map<String, Object> constants = new HashMap<>();
        constants.put("baseUrl", CommonUtil.HttpURL);
        constants.put("StatusBarHeight", getBarHeight());
        // %x prints the color int in lowercase hex with no zero padding, and a negative int prints
        // its 32-bit pattern. For example, 0xFF3366CC gives "#ff3366cc", and 0x0000FF gives "#ff".
        constants.put("themeColor", String.format("#%x", CommonUtil.navBarBgColor));
        constants.put("defaultFontColor", String.format("#%x", CommonUtil.navBarTitleTextColor));
        constants.put("appType", CommonUtil.CONFIG_IS_SHOP);
        constants.put("appName",CommonUtil.APP_NAME);
        constants.put("version", new CommonUtil().getVersion(mContext));
        return constants;
    }

    private int getBarHeight() {
        // Stays 0 when the reflective lookup fails, so JS then receives 0 as the status bar
        // height.
        int statusHeight = 0;
        try {
            // Reads the platform's internal dimen id for status_bar_height by reflection, then
            // resolves that id to pixels through this module's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = getReactApplicationContext().getResources().getDimensionPixelSize(height);
        }
        catch (Exception e)
        {
            Log.e("React", "get status bar height fail");
            e.printStackTrace();
        }
        return statusHeight;
    }
}
