/*
 * Reads the screen size in pixels from the context's display metrics, so the values follow the
 * current orientation.
 */
package talnonix.com.common.util;

import android.content.Context;

public class UiUtil {

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
