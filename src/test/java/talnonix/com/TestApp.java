package talnonix.com;

import android.app.Application;
import android.os.Environment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import talnonix.com.common.util.CommonUtil;

/** The device as a phone has it (SD card mounted), with the settings SplashActivity loads first. */
public final class TestApp {
    private TestApp() {
    }

    public static Application start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        new CommonUtil().baseURL(app);
        return app;
    }
}
