/*
 * Answers whether the device has a connected network at this moment.
 */
package talnonix.com.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetWorkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A missing service or no active network both count as offline.
		return info != null && info.isConnected();
	}
}
