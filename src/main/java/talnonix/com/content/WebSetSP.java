/*
 * Stores the shop's configuration in the private "web_set" preferences: payment notify settings, a
 * script path, the site URL and the feature flags. Each save is written with apply.
 */
package talnonix.com.content;

import android.content.Context;
import android.content.SharedPreferences;

import talnonix.com.common.util.CommonUtil;

/**
 * 商家配置。A value never saved reads as the current CommonUtil value, so the manifest's
 * setting stands until the shop's configuration replaces it.
 */
public class WebSetSP {
	private static final String NAME = "web_set";
	private final SharedPreferences sp;

	public WebSetSP(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The three payment values are written in one edit; this class has no getters for them.
	 */
	public void saveZhiFuBao(String notifyUrl, String privateKeys, String alipayPartner) {
		sp.edit().putString("notify_url", notifyUrl).putString("private_keys", privateKeys)
				.putString("alipay_partner", alipayPartner).apply();
	}

	public void saveReactJsPath(String path) {
		sp.edit().putString("react_js_path", path).apply();
	}

	/**
	 * Unlike the configuration getters, this falls back to an empty string, not to a CommonUtil
	 * value.
	 */
	public String getReactJsPath() {
		return sp.getString("react_js_path", "");
	}

	public void saveConfig(String httpURL, int isShop, int isRest, int hasAppointment, int regSms, int isAppLogin) {
		// Parameter names and keys differ: isRest is stored as is_web (read by isWeb), regSms as
		// has_smscode (read by hasSmsCode) and isAppLogin as has_request_login (read by
		// hasRequestLogin).
		sp.edit().putString("http_url", httpURL).putInt("is_shop", isShop).putInt("is_web", isRest)
				.putInt("has_appointment", hasAppointment).putInt("has_smscode", regSms)
				.putInt("has_request_login", isAppLogin).apply();
	}

	public String getHttpURL() {
		return sp.getString("http_url", CommonUtil.HttpURL);
	}

	/**
	 * No method here saves lang_id, so this gives CommonUtil.CONFIG_LANG_ID unless that key is
	 * written some other way.
	 */
	public int getLang_id() {
		return sp.getInt("lang_id", CommonUtil.CONFIG_LANG_ID);
	}

	public int isShop() {
		return sp.getInt("is_shop", CommonUtil.CONFIG_IS_SHOP);
	}

	public int isWeb() {
		return sp.getInt("is_web", CommonUtil.CONFIG_IS_WEB);
	}

	public int hasAppointment() {
		return sp.getInt("has_appointment", CommonUtil.CONFIG_HAS_APPOINTMENT);
	}

	public int hasSmsCode() {
		return sp.getInt("has_smscode", CommonUtil.CONFIG_HAS_SMSCODE);
	}

	public int hasRequestLogin() {
		return sp.getInt("has_request_login", CommonUtil.CONFIG_HAS_REQUEST_LOGIN);
	}
}
