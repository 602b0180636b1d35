/*
 * Runs one merchant-settings sync per start request through WebSetManager, in the language held in
 * CommonUtil.CONFIG_LANG_ID, and stops on either callback.
 */
package talnonix.com.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import talnonix.com.api.navigation.WebSetManager;
import talnonix.com.api.navigation.WebSetObject;
import talnonix.com.common.util.CommonUtil;

/**
 * 同步商家配置: syncs once for the current language, then stops.
 */
public class WebSetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new WebSetManager(this).initWebSet(new WebSetManager.WebSetBack() {
			@Override
			public void onSuccess(WebSetObject webSetObj) {
				// stopSelf with this startId leaves the service running while a later start
				// request is still syncing.
				stopSelf(startId);
			}

			@Override
			public void onFail(String strMsg) {
				Log.w("WebSetService", "sync failed:" + strMsg);
				stopSelf(startId);
			}
		}, String.valueOf(CommonUtil.CONFIG_LANG_ID));
		return START_NOT_STICKY;
	}
}
