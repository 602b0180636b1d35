/*
 * Holds app-wide settings in static fields, shared by every instance. baseURL fills them from user
 * preferences, manifest meta-data and WebSetSP. It must run before any code reads HttpURL,
 * cachePath or basePath. The helpers resolve relative image names against HttpURL and parse short
 * in-app links of the form Top/index?params into maps of their parameters.
 */
package talnonix.com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.yundu.yundushanghui.R;

import java.util.HashMap;
import java.util.Map;

import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;

public class CommonUtil {
    /**
     * Created eagerly at class load; the constructor is still public, so other instances can
     * exist, but they all read and write the same statics.
     */
    private static final CommonUtil single = new CommonUtil();
    public static String HttpURL = "";
    public static int CONFIG_LANG_ID = 1;
    public static int CONFIG_IS_SHOP = 1;
    public static int CONFIG_IS_WEB = 0;
    public static int CONFIG_HAS_APPOINTMENT = 1;
    public static int CONFIG_HAS_SMSCODE = 1;
    public static int CONFIG_HAS_REQUEST_LOGIN = 0;

    public static String APP_NAME = "";


    /**
     * navBarBgColor		导航栏背景颜色
     * navBarTitleTextColor	导航栏文字颜色
     */
    public static int SCREEN_WIDTH = 640, SCREEN_HIGHT = 960, STATUS_BAR_HEGHIT = 0;
    /**
     * These hold color resource ids until baseURL runs, and resolved color values after it.
     */
    public static int navBarBgColor = R.color.top_color, navBarTitleTextColor = R.color.white;

    public static int is_article_comment = -1;

    public static CommonUtil getInstance()
    {
        return single;
    }

    public CommonUtil()
    {

    }

    public static String cachePath = "";
    public static String basePath = "";

    /**
     * 设置base地址
     */
    private static final String KEY_BASEURL = "talnonix.com.config.baseurl";
    private static final String KEY_LANG_ID = "talnonix.com.config.langid";
    private static final String KEY_IS_SHOP = "talnonix.com.config.isshop";
    private static final String KEY_IS_WEB = "talnonix.com.config.isweb";
    private static final String KEY_HAS_APPOINTMENT = "talnonix.com.config.hasappointment";
    private static final String KEY_HAS_SMSCODE = "talnonix.com.config.hassmscode";
    private static final String KEY_HAS_REQUEST_LOGIN = "talnonix.com.config.hasrequestlogin";
    /**
     * Order matters here. Colors come from UserInfoSharedPreferences, then config ints are read
     * from meta-data and overwritten from WebSetSP. The cache and base paths are set last, whether
     * the package lookup succeeds or fails. Only NameNotFoundException is caught, so a color
     * string that Color.parseColor rejects throws out before the config and paths are set.
     */
    public void baseURL(Context mActivity) {

        APP_NAME = mActivity.getString(talnonix.com.ylalipay.R.string.app_name);
        WebSetSP webSetSP = new WebSetSP(mActivity);
        try {
            UserInfoSharedPreferences uISP = new UserInfoSharedPreferences(mActivity);
            if (!TextUtil.isNull(uISP.getNavColor())) {
                // A "#" anywhere in the value counts as present; otherwise one is prefixed, so
                // "ff0000" becomes "#ff0000".
                if (uISP.getNavColor().indexOf("#") > -1)
                    navBarBgColor = Color.parseColor(uISP.getNavColor());
                else
                    navBarBgColor = Color.parseColor("#" + uISP.getNavColor());
            } else {
                navBarBgColor = mActivity.getResources().getColor(R.color.top_color);
            }

            if (!TextUtil.isNull(uISP.getFontColor())) {
                if (uISP.getFontColor().indexOf("#") > -1)
                    navBarTitleTextColor = Color.parseColor(uISP.getFontColor());
                else
                    navBarTitleTextColor = Color.parseColor("#" + uISP.getFontColor());
            } else {
                navBarTitleTextColor = mActivity.getResources().getColor(R.color.bg_color);
            }

            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (!TextUtil.isNull(webSetSP.getHttpURL())) {
            }
            // HttpURL keeps the meta-data value, null if the key is absent; the WebSetSP URL is
            // used only when the package lookup fails.
            HttpURL = appInfo.metaData.getString(KEY_BASEURL);
            CONFIG_LANG_ID = appInfo.metaData.getInt(KEY_LANG_ID);
            CONFIG_IS_SHOP = appInfo.metaData.getInt(KEY_IS_SHOP, 1);
            CONFIG_IS_WEB = appInfo.metaData.getInt(KEY_IS_WEB, 0);
            CONFIG_HAS_APPOINTMENT = appInfo.metaData.getInt(KEY_HAS_APPOINTMENT, 1);
            CONFIG_HAS_SMSCODE = appInfo.metaData.getInt(KEY_HAS_SMSCODE, 1);
            CONFIG_HAS_REQUEST_LOGIN = appInfo.metaData.getInt(KEY_HAS_REQUEST_LOGIN, 0);

            // Each config int just read from meta-data is replaced here, so on the success path
            // the WebSetSP values win and the meta-data defaults are discarded.
            CONFIG_LANG_ID = webSetSP.getLang_id();
            CONFIG_IS_SHOP = webSetSP.isShop();
            CONFIG_IS_WEB = webSetSP.isWeb();
            CONFIG_HAS_APPOINTMENT = webSetSP.hasAppointment();
            CONFIG_HAS_SMSCODE = webSetSP.hasSmsCode();
            CONFIG_HAS_REQUEST_LOGIN = webSetSP.hasRequestLogin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            HttpURL = webSetSP.getHttpURL();
            CONFIG_LANG_ID = webSetSP.getLang_id();
            CONFIG_IS_SHOP = webSetSP.isShop();
            CONFIG_IS_WEB = webSetSP.isWeb();
            CONFIG_HAS_APPOINTMENT = webSetSP.hasAppointment();
            CONFIG_HAS_SMSCODE = webSetSP.hasSmsCode();
            CONFIG_HAS_REQUEST_LOGIN = webSetSP.hasRequestLogin();
        }

        cachePath = TextUtil.getAppSDCachePath(mActivity);
        basePath = TextUtil.getAppSDBasePath(mActivity);
    }

    public void getWidth_Hight(Activity mActivity) {

        SCREEN_WIDTH = UiUtil.getDisplayWidth(mActivity);
        SCREEN_HIGHT = UiUtil.getDisplayHight(mActivity);
    }

    /**
     * 处理图片地址
     *
     * @return
     */
    public String getImageUrlString(String imageName) {
        if (imageName.indexOf("http://") > -1 || imageName.indexOf("https://") > -1 || imageName.indexOf("HTTP://") > -1 || imageName.indexOf("HTTPS://") > -1
                || imageName.indexOf("Http://") > -1 || imageName.indexOf("Https://") > -1) {
            return imageName;
        } else {
            if (imageName.indexOf(HttpURL) > -1) {
                return imageName;
            } else {
                return HttpURL + imageName;
            }
        }
    }

    public String lang_id = "1";

    /**
     * The count of '&' picks one of three branches for one to three parameters; with three or more
     * '&' the map comes back empty, without even the title. "Article/index?id=5&page=2" gives
     * title, id=5 and page=2. At least one '=' must follow the '?', or substring throws.
     */
    public Map<String, String> setPass_argument(String url, String title) {
        Map<String, String> map = new HashMap<String, String>();
        int x = 0;
        for (int i = 0; i <= url.length() - 1; i++) {
            if (url.substring(i, i + 1).equals("&")) {
                x++;
            }
        }
        int first_wenhao = url.indexOf("?");
        int first_denghao = url.indexOf("=");

        if (x == 0) {
            map.put("title", title);
            map.put(url.substring(first_wenhao + 1, first_denghao), url.substring(first_denghao + 1));
        } else if (x == 1) {
            int second_denghao = url.lastIndexOf("=");
            int first_and = url.indexOf("&");
            map.put("title", title);
            map.put(url.substring(first_wenhao + 1, first_denghao), url.substring(first_denghao + 1, first_and));
            map.put(url.substring(first_and + 1, second_denghao), url.substring(second_denghao + 1));
        } else if (x == 2) {
            int three_denghao = url.lastIndexOf("=");
            int first_and = url.indexOf("&");
            int two_and = url.lastIndexOf("&");
            map.put("title", title);
            map.put(url.substring(first_wenhao + 1, first_denghao), url.substring(first_denghao + 1, first_and));
            String b = url.substring(first_and + 1, two_and);
            // The -1 limit keeps a trailing empty value, so a middle pair "k=" maps k to an empty
            // string instead of failing on index 1.
            map.put(b.split("=")[0], b.split("=", -1)[1]);
            map.put(url.substring(two_and + 1, three_denghao), url.substring(three_denghao + 1));
        }
        return map;
    }

    /**
     * 解析URL
     *
     * @param url
     * @param title
     * @return
     */

    public Map<String, String> getMainColumn(String url, String title) {

        Map<String, String> map = null;
        if (url.indexOf("http://") > -1) {
            map = null;
        } else if (url.indexOf("/") == -1 || url.indexOf("?") == -1) {
            map = null;
        } else {
            int first_xiegang = url.indexOf("/");
            int first_wenhao = url.indexOf("?");
            String top = url.substring(0, first_xiegang);
            String index = url.substring(first_xiegang + 1, first_wenhao);
            map = setPass_argument(url, title);
            if (top.equals("Links")) {
                if (index.equals("index")) {
                    map.put("main_column", "links");
                } else {
                    map = null;
                }
            } else if (top.equals("Product")) {
                if (index.equals("index")) {
                    map.put("main_column", "product");
                } else {
                    map = null;
                }
            } else if (top.equals("Pages")) {
                if (index.equals("index")) {
                    map.put("main_column", "pages");
                } else {
                    map = null;
                }
            } else if (top.equals("Article")) {
                if (index.equals("index")) {
                    map.put("main_column", "article");
                } else {
                    map = null;
                }
            } else {
                map = null;
            }
        }

        return map;
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion(Context context) {
        // Stays "1.0" if the package lookup fails; the exception is only printed.
        String versionName = "1.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }



}
