package talnonix.com.controller.react;

import android.content.Context;

public class JumpToActivity {
	private static final JumpToActivity instance = new JumpToActivity();

	public static JumpToActivity getInstance() {
		return instance;
	}

	public boolean getJumpType(Context context, String url) {
		return false;
	}
}
