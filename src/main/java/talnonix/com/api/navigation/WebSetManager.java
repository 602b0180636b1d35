/*
 * Fetches the merchant settings on a background thread and applies them to app-wide state: the
 * resource locale, navigation colors and flags in CommonUtil's static fields, and values saved
 * through UserInfoSharedPreferences and WebSetSP. Results reach the caller through a Handler that
 * delivers to WebSetBack on the thread that built this manager. tempWebSetObj is shared between
 * the worker and the handler, and webSetBack is replaced on every initWebSet call.
 */
package talnonix.com.api.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.yundu.yundushanghui.R;

import java.util.Locale;

import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;

/**
 * 商家配置管理类
 * 
 * @class WebSetManager
 */
@SuppressLint("HandlerLeak")
public class WebSetManager {

	/**
	 * Values of Message.what; a LOGIN_FAIL message carries its text in obj.
	 */
	private static final int LOGIN_SUCCESS = 0;
	private static final int LOGIN_FAIL = 1;
	private Context context;
	private WebSetBack webSetBack;
	/**
	 * Set by the worker before LOGIN_SUCCESS is sent; handleMessage passes it to onSuccess.
	 */
	private WebSetObject tempWebSetObj;

	/**
	 * 获取商家配置回调函数
	 * 
	 * @interface WebSetBack
	 */
	public interface WebSetBack {

		/**
		 * 成功
		 */
		void onSuccess(WebSetObject webSetObj);

		/**
		 * 失败
		 */
		void onFail(String strMsg);

	}

	/**
	 * 构造函数
	 * @param context
	 */
	public WebSetManager(Context context) {
		this.context = context;
	}
	
	/**
	 * 初始化
	 * @param webSetBack
	 * @param lang_id
	 */
	public void initWebSet(WebSetBack webSetBack, final String lang_id) {
		// Kept in a field because the handler makes the callback. A second call before the first
		// finishes sends both results to the newer callback.
		this.webSetBack = webSetBack;

		new Thread() {
			@Override
			public void run() {

				if (CheckNet.checkNetWorkInfo(context)) {

					NavigationNetworkData navigationNetworkData = new NavigationNetworkData();

					final WebSetObject webSetObject = navigationNetworkData
							.getWebSetData(lang_id);

					if (webSetObject != null) {
						// Only status 1 counts as success; any other status sends the server's
						// msg, prefixed with a space, to onFail.
						if (webSetObject.getStatus() == 1) {
							tempWebSetObj = webSetObject;

							WebSetSP webSetSP = new WebSetSP(context);

							Resources resources = context.getResources();
							Configuration config = resources.getConfiguration();
							DisplayMetrics dm = resources.getDisplayMetrics();

							// Lang_id "1" selects simplified Chinese and "2" US English; any other
							// value keeps the current locale, which is still passed to
							// updateConfiguration.
							if (tempWebSetObj.getLang_id().equals("1")) {
								config.locale = Locale.SIMPLIFIED_CHINESE;
							}
							if (tempWebSetObj.getLang_id().equals("2")) {
								config.locale = Locale.US;
							}
							resources.updateConfiguration(config, dm);

							UserInfoSharedPreferences uisp = new UserInfoSharedPreferences(
									context);

							uisp.saveRegSMS(tempWebSetObj.getReg_sms());
							uisp.saveRegEmail(tempWebSetObj.getReg_email());
							
							App_Tem_Object app_tem = tempWebSetObj.getApp_tem_obj();
							
							uisp.saveFontNavColor(tempWebSetObj.getApp_font_color(),tempWebSetObj.getApp_nav_color());

							// A value containing '#' is parsed as is; otherwise '#' is prepended,
							// so "1cabb0" and "#1cabb0" give the same color. An empty text color
							// falls back to white.
							if (!TextUtil.isNull(tempWebSetObj.getApp_font_color())) {
								if(tempWebSetObj.getApp_font_color().indexOf("#")>-1){
									CommonUtil.navBarTitleTextColor = Color.parseColor(tempWebSetObj.getApp_font_color());
								}else{
									CommonUtil.navBarTitleTextColor = Color.parseColor("#"+tempWebSetObj.getApp_font_color());
								}
								
							} else {
								CommonUtil.navBarTitleTextColor = context.getResources().getColor(R.color.white);
							}
							// Same '#' handling for the bar background; an empty value falls back
							// to the fixed color below.
							if (!TextUtil.isNull(tempWebSetObj.getApp_nav_color())) {
								
								if(tempWebSetObj.getApp_nav_color().indexOf("#")>-1){
									CommonUtil.navBarBgColor = Color.parseColor(tempWebSetObj.getApp_nav_color());
								}else{
									CommonUtil.navBarBgColor = Color.parseColor("#"+tempWebSetObj.getApp_nav_color());
								}
								
							} else {
								CommonUtil.navBarBgColor = Color.parseColor("#1cabb0");
							}
							CommonUtil.is_article_comment = tempWebSetObj.getIs_article_comment();

							webSetSP.saveZhiFuBao(tempWebSetObj.getNotify_url(),
									tempWebSetObj.getPrivate_keys(),
									tempWebSetObj.getAlipay_partner());
							
							// A reply without a template keeps the saved bundle path and main screen.
							if(app_tem != null){
								webSetSP.saveReactJsPath(app_tem.getAndroid_path());
							}
							
							// With no template the current CONFIG_IS_WEB is reused; is_reast 0
							// gives 1, and any other value gives 0.
							int  is_rest = 0;
							if(app_tem == null){
								is_rest = CommonUtil.CONFIG_IS_WEB;
							}else if(app_tem.getIs_reast() ==0){
								is_rest = 1;
							}else{
								is_rest =0;
							}
							WebSetSP sp = new WebSetSP(context);
							// HttpURL and the shop and appointment flags are saved with their
							// current values, together with the new is_rest and the server's
							// reg_sms and login values.
							sp.saveConfig(CommonUtil.HttpURL,
									CommonUtil.CONFIG_IS_SHOP,
									is_rest,
									CommonUtil.CONFIG_HAS_APPOINTMENT,
									tempWebSetObj.getReg_sms(),
									tempWebSetObj.getIs_app_login());
	
							// The globals are then re-read from WebSetSP so that CommonUtil
							// matches the stored configuration.
							CommonUtil.HttpURL = webSetSP.getHttpURL();
							CommonUtil.CONFIG_LANG_ID = webSetSP.getLang_id();
							CommonUtil.CONFIG_IS_SHOP = webSetSP.isShop();
							CommonUtil.CONFIG_IS_WEB = webSetSP.isWeb();
							CommonUtil.CONFIG_HAS_APPOINTMENT = webSetSP.hasAppointment();
							CommonUtil.CONFIG_HAS_SMSCODE = webSetSP.hasSmsCode();
							CommonUtil.CONFIG_HAS_REQUEST_LOGIN = webSetSP.hasRequestLogin();

							// Posted only after every preference and global above is updated, so
							// onSuccess runs after the settings are applied.
							handler.obtainMessage(LOGIN_SUCCESS)
									.sendToTarget();

						} else {
							handler.obtainMessage(LOGIN_FAIL,
									" " + webSetObject.getMsg()).sendToTarget();
						}

					} else {
						// getWebSetData returns null only after an IOException; that case is
						// reported with the no_data string.
						handler.obtainMessage(LOGIN_FAIL,
								context.getResources().getString(R.string.no_data)).sendToTarget();
					}

				} else {
					handler.obtainMessage(LOGIN_FAIL,
							context.getResources().getString(R.string.no_network)).sendToTarget();
				}

			}
		}.start();

	}

	/**
	 * 回调
	 */
	private final Handler handler = new Handler() {

		// Built by the no-argument Handler constructor when the manager is created, so messages
		// run on that thread's Looper, which must exist.
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOGIN_SUCCESS:
				webSetBack.onSuccess(tempWebSetObj);
				break;
			case LOGIN_FAIL:
				webSetBack.onFail(message.obj.toString());
				break;
			}
		}
	};

}
