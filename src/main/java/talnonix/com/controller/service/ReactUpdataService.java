/*
 * Runs one bundle download per start request through ReactUpdataManager and stops when it calls
 * back, whether the download succeeded or not.
 */
package talnonix.com.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import talnonix.com.controller.react.ReactUpdataManager;

/**
 * 更新React的JS包: downloads the bundle at "updata_path" once, then stops.
 */
public class ReactUpdataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		String updataPath = intent.getStringExtra("updata_path");
		if (TextUtils.isEmpty(updataPath)) {
			// updata calls back nothing for an empty path
			stopSelf(startId);
		}
		new ReactUpdataManager(this).updata(new ReactUpdataManager.UpDataBack() {
			@Override
			public void onSuccess() {
				// stopSelf with this startId stops the service only if no later start request has
				// arrived, so an overlapping download is not cut short.
				stopSelf(startId);
			}

			@Override
			public void onFail() {
				Log.w("ReactUpdataService", "no network: bundle not updated");
				stopSelf(startId);
			}
		}, updataPath);
		// If the process dies during a download, the service is not restarted.
		return START_NOT_STICKY;
	}
}
