package talnonix.com.api.user;

import android.content.Context;

public class UserManager {
	private Context context;

	public interface LoginBack {
		void onSuccess(UserDataObject userObj);

		void onFail(String errorInfo);
	}

	public UserManager(Context context) {
		this.context = context;
	}

	public void login(LoginBack back, String username, String password) {
	}
}
