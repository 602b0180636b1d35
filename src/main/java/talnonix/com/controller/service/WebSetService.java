package talnonix.com.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WebSetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
