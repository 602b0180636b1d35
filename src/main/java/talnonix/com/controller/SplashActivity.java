/*
 * Decides where the app goes after launch. onCreate sets the base URL and starts push, a settings
 * sync service and an update check. The first onStart then either tries an automatic login with
 * saved credentials or, when login is not required, opens the main screen after a two-second
 * delay. A failed or incomplete login opens the login screen, and a result code of 1 from that
 * screen opens the main screen, which is the web home when CONFIG_IS_WEB is 1 and the React screen
 * otherwise.
 */
package talnonix.com.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.yundu.yundushanghui.R;

import talnonix.com.api.user.UserDataObject;
import talnonix.com.api.user.UserManager;
import talnonix.com.common.push.Utils;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.controller.libController.YLLibController;
import talnonix.com.controller.react.ui.ReactMainActivity;
import talnonix.com.controller.service.WebSetService;
import talnonix.com.ui.user.UserLoginActivity;

public class SplashActivity extends Activity {
	private static final int sleepTime = 2000; // 启动延迟时间
	private RelativeLayout rootLayout;
	private boolean checked; // the check or the delayed jump has begun

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
		super.onCreate(savedInstanceState);
		rootLayout = (RelativeLayout) findViewById(R.id.splash_root);

		CommonUtil comms = new CommonUtil();
		comms.baseURL(SplashActivity.this);

		// ****** 百度推送 ******
		// 以apikey的方式登录
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(SplashActivity.this, "api_key"));

		// 启动时同步一次
		startService(new Intent(this, WebSetService.class));

		// 自动更新
		new YLLibController().bdUpdata(SplashActivity.this);
	}

	private void jumpLogin() {
		// Sleeps off the main thread, then starts the login screen with request code 1;
		// onActivityResult checks only the result code.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupted sleep is ignored, so the jump just happens early.
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
				}
				// 跳转登陆
				SplashActivity.this.startActivityForResult(new Intent(SplashActivity.this, UserLoginActivity.class),
						1);
			}
		}).start();
	}

	private void jumpMain() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
				}
				mustJumpMain();
				finish();
			}
		}).start();
	}

	private void mustJumpMain() {
		// Once finishing, the main screen has been started already.
		if (isFinishing()) {
			return;
		}
		if (CommonUtil.CONFIG_IS_WEB == 1) {// 使用新框架

			startActivity(new Intent(SplashActivity.this, Home_Activity.class));

		} else {// 使用react
			startActivity(new Intent(SplashActivity.this, ReactMainActivity.class));
		}
	}

	private void check() {
		/** 自动登录 **/
		UserInfoSharedPreferences userInfoShared = new UserInfoSharedPreferences(SplashActivity.this);
		String username = userInfoShared.getUserName();
		String password = userInfoShared.getPass();
		String uid = userInfoShared.getUid();
		// If any one of username, password or uid is missing, the network login is skipped.
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(uid)) {
			jumpLogin();
		} else {
			new UserManager(SplashActivity.this).login(new UserManager.LoginBack() {
				@Override
				public void onSuccess(UserDataObject userObj) {
					// The main screen opens when the phone is bound (is_phone 1), or when it is
					// not (0) and SMS codes are off. For example, is_phone 0 with
					// CONFIG_HAS_SMSCODE 1, or any other is_phone value, goes to the login screen.
					if (userObj.getIs_phone() == 1
							|| (userObj.getIs_phone() == 0 && CommonUtil.CONFIG_HAS_SMSCODE == 0)) {
						mustJumpMain();
						finish();
					} else {
						jumpLogin();
					}
				}

				@Override
				public void onFail(String errorInfo) {
					Toast.makeText(SplashActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
					jumpLogin();
				}
			}, username, password);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves the splash open, and onStart will not run the check again
		// because checked stays true.
		if (resultCode == 1) {
			mustJumpMain();
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again whenever this activity becomes visible, including after the login
		// screen closes; the check or delayed jump runs only the first time.
		if (checked) {
			return;
		}
		checked = true;
		if (CommonUtil.CONFIG_HAS_REQUEST_LOGIN == 1) {// 需要请求登录
			check();
		} else {
			jumpMain();
		}
	}

}
