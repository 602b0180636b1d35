/*
 * Calls into optional modules by class name through ActivityClassUtil, so no compile-time
 * reference to them is needed. The share, pay and update classes are named by the CLASS_
 * constants, and the methods on them by the METHOD_ constants. Class getters return null when a
 * class can't be loaded. The action methods return false when the class is absent or the
 * reflective call throws, and true once the target method has run.
 */
package talnonix.com.controller.libController;

import android.content.Context;

public class YLLibController {

    //ylapppay
    private final static String CLASS_ALIPAY = "talnonix.com.ylalipay.PayDemoActivity";

    //ylwxpay
    private final static String CLASS_WXPAY = "adrian.util.wx.pay.ylwxpay.WXPayUtil";
    /**
     * Each method name must match a method declared on its class with exactly the parameter types
     * built in the matching action below; otherwise the call returns false.
     */
    private final static String METHOD_WXPAY = "startPay";

    //baiduupdate
    private final static String CLASS_BAIDUUPADATA = "talnonix.com.baiduupdatesdk.BaiduUpdateUtil";
    private final static String METHOD_BAIDUUPADATA = "initBaiduUpdate";

    //share
    private final static String CLASS_SHAREUTIL = "talnonix.com.share.ShareUtil";
    private final static String METHOD_SHARE = "shareData";

    /**
     * 获取阿里支付Class
     *
     * @return
     */
    public Class getAliPayClass() {
        ActivityClassUtil util = new ActivityClassUtil();
        // Returns null when CLASS_ALIPAY cannot be loaded, so callers must check the result before
        // using it.
        return util.getCustomClass(CLASS_ALIPAY);
    }

    /**
     * 获取分享Class
     *
     * @return
     */
    public Class getShareClass() {
        ActivityClassUtil util = new ActivityClassUtil();
        return util.getCustomClass(CLASS_SHAREUTIL);
    }

    /**
     * 分享
     *
     * @param mContext
     * @param title
     * @param titleUrl
     * @param imagePath
     * @param comment
     * @param content
     * @param website
     * @param webUrl
     * @return
     */
    public boolean shareData(Context mContext, String title, String titleUrl, String imagePath, String comment, String content, String website, String webUrl) {
        ActivityClassUtil util = new ActivityClassUtil();
        // Eight types in the same order as the eight arguments passed below. getDeclaredMethod
        // needs an exact match, so a signature change in the target class must be mirrored in this
        // array.
        Class[] parameterTypes = new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};
        // No existence pre-check here, unlike wxPay. A missing class still yields false through
        // invokeCustomMethod's catch-all.
        return util.invokeCustomMethod(METHOD_SHARE, CLASS_SHAREUTIL, parameterTypes, mContext, title, titleUrl, imagePath, comment, content, website, webUrl);

    }

    /**
     * @param context
     * @param APP_ID     开放平台申请的appid
     * @param MCH_ID     开放平台申请的商户id
     * @param prepayid   统一下单的api接口返回的
     * @param timeStamp  参与签名的时间戳
     * @param PARTNER_ID 32位api密钥
     * @return
     */
    public boolean wxPay(Context context, String APP_ID, String MCH_ID, String prepayid, String timeStamp, String PARTNER_ID) {
        ActivityClassUtil util = new ActivityClassUtil();
        Class[] parameterTypes = new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class};
        // This pre-check loads the class once, and invokeCustomMethod then loads it again through
        // Class.forName.
        if (util.getCustomClass(CLASS_WXPAY) != null) {
            return util.invokeCustomMethod(METHOD_WXPAY, CLASS_WXPAY, parameterTypes, context, APP_ID, MCH_ID, prepayid, timeStamp, PARTNER_ID);
        } else {
            return false;
        }
    }


    /**
     * 更新系统
     *
     * @return
     */
    public boolean bdUpdata(Context context) {
        ActivityClassUtil util = new ActivityClassUtil();
        // A single Context parameter, so the target method must be declared to take exactly one
        // Context.
        Class[] parameterTypes = new Class[]{Context.class};
        if (util.getCustomClass(CLASS_BAIDUUPADATA) != null) {
            return util.invokeCustomMethod(METHOD_BAIDUUPADATA, CLASS_BAIDUUPADATA, parameterTypes, context);
        } else {
            return false;
        }
    }

}
