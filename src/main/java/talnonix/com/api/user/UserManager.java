/*
 * Logs a member in without blocking the caller. login stores the callback and runs the network
 * check and the request on a new thread. The outcome goes as a message to a Handler that calls the
 * LoginBack. The Handler takes the looper of the thread that builds the manager, so the callbacks
 * run there, and that thread must have a looper. A successful login saves the member to
 * preferences before onSuccess fires.
 */
package talnonix.com.api.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yundu.yundushanghui.R;

import talnonix.com.common.net.CheckNet;
import talnonix.com.content.UserInfoSharedPreferences;

/**
 * 会员登录管理类: logs in on a worker thread and answers on the thread that created it.
 * 
 * @class UserManager
 */
@SuppressLint("HandlerLeak")
public class UserManager {
	private static final int LOGIN_SUCCESS = 0;
	private static final int LOGIN_FAIL = 1;
	private Context context;
	private LoginBack loginBack;

	public interface LoginBack {
		void onSuccess(UserDataObject userObj);

		void onFail(String errorInfo);
	}

	public UserManager(Context context) {
		this.context = context;
	}

	/**
	 * On success the member's uid, name, password and signs are saved.
	 */
	public void login(LoginBack back, final String username, final String password) {
		// Only one callback is kept, and the handler reads it when the answer arrives, so a second
		// login before the first answers sends both answers to the newer callback.
		this.loginBack = back;
		new Thread() {
			@Override
			public void run() {
				// With no network no request is made, and the failure carries the no_network text.
				if (!CheckNet.checkNetWorkInfo(context)) {
					handler.obtainMessage(LOGIN_FAIL, context.getString(R.string.no_network)).sendToTarget();
					return;
				}
				UserDataObject user = new UserNetworkData().getLoginData(username, password);
				if (user == null) {
					handler.obtainMessage(LOGIN_FAIL, context.getString(R.string.no_data)).sendToTarget();
				} else if (user.getStatus() == 1) {
					// Status 1 is the only success; the typed password is saved because
					// UserDataObject has no password field.
					new UserInfoSharedPreferences(context).saveUser(user.getUid(), user.getUsername(), password,
							user.getSigns());
					handler.obtainMessage(LOGIN_SUCCESS, user).sendToTarget();
				} else {
					handler.obtainMessage(LOGIN_FAIL, user.getMsg()).sendToTarget();
				}
			}
		}.start();
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOGIN_SUCCESS:
				loginBack.onSuccess((UserDataObject) message.obj);
				break;
			case LOGIN_FAIL:
				// String.valueOf turns a null message, such as a reply without msg, into the text
				// "null" instead of failing.
				loginBack.onFail(String.valueOf(message.obj));
				break;
			}
		}
	};
}
