package talnonix.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import shopstub.ApiServer;
import talnonix.com.common.util.CommonUtil;

/** The device as a phone has it (SD card mounted), the settings SplashActivity loads first, and the shop's server. */
public final class TestApp {
    private TestApp() {
    }

    public static Application start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        new CommonUtil().baseURL(app);
        try {
            ApiServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Runs the main looper while worker threads work, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}
