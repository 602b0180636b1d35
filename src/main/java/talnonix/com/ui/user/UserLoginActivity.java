/*
 * Checks that a username and a password were entered and passes them to UserManager.login. The
 * login button stays disabled while that request is pending. On success the screen sets result
 * code 1 and finishes. On failure it re-enables the button and shows the error text in a toast.
 */
package talnonix.com.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import talnonix.com.api.user.UserDataObject;
import talnonix.com.api.user.UserManager;
import talnonix.com.common.util.CommonUtil;

/**
 * 会员登录: on success the result is 1, as SplashActivity expects, and the screen closes.
 */
public class UserLoginActivity extends Activity {
	private EditText et_username, et_password;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// Only the username is trimmed. A password with leading or trailing spaces is sent as
		// typed.
		String username = et_username.getText().toString().trim();
		String password = et_password.getText().toString();
		// A blank field stops the login before any request, and the button stays enabled.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabling the button blocks a second request while one is pending. Only onFail turns it
		// back on, because success closes the screen.
		btn_login.setEnabled(false);
		new UserManager(this).login(new UserManager.LoginBack() {
			@Override
			public void onSuccess(UserDataObject userObj) {
				// A caller that started this screen for a result receives code 1 on success.
				setResult(1);
				finish();
			}

			@Override
			public void onFail(String errorInfo) {
				btn_login.setEnabled(true);
				Toast.makeText(UserLoginActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
			}
		}, username, password);
	}
}
