package talnonix.com.common.util;

import android.os.SystemClock;

public class FastClickTime {
	private static long lastClickTime;
	private static long lastHomeClickTime;

	/**
	 * True when the last call came less than two seconds before, as for a second back press.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		return 0 < timeD && timeD < 2000;
	}

	/**
	 * True when a link was taken less than half a second before, so one tap opens one page.
	 */
	public static synchronized boolean isFastHomeClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastHomeClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastHomeClickTime = time;
		return false;
	}
}
