/*
 * Wraps the private "user_info" preferences file. It holds the logged-in member's uid, name,
 * password and signs, the registration SMS and email flags, and the font and nav colours. Each
 * save is written asynchronously with apply. Every getter returns an empty string for a key that
 * was never saved.
 */
package talnonix.com.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会员信息与注册设置
 */
public class UserInfoSharedPreferences {
	private static final String NAME = "user_info";
	private final SharedPreferences sp;

	public UserInfoSharedPreferences(Context context) {
		// Every instance opens the same named file, so values saved through one are seen by the
		// others.
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void saveRegSMS(int regSms) {
		sp.edit().putInt("reg_sms", regSms).apply();
	}

	public void saveRegEmail(int regEmail) {
		sp.edit().putInt("reg_email", regEmail).apply();
	}

	public void saveFontNavColor(String fontColor, String navColor) {
		sp.edit().putString("font_color", fontColor).putString("nav_color", navColor).apply();
	}

	/**
	 * All four keys go in one edit, so they are written together.
	 */
	public void saveUser(String uid, String username, String password, String signs) {
		sp.edit().putString("uid", uid).putString("username", username).putString("password", password)
				.putString("signs", signs).apply();
	}

	public String getNavColor() {
		return sp.getString("nav_color", "");
	}

	public String getFontColor() {
		return sp.getString("font_color", "");
	}

	public String getUserName() {
		return sp.getString("username", "");
	}

	public String getPass() {
		return sp.getString("password", "");
	}

	public String getUid() {
		return sp.getString("uid", "");
	}

	public String getSigns() {
		return sp.getString("signs", "");
	}
}
