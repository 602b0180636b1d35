/*
 * Runs SplashActivity against different stored settings and member states and checks which screen
 * it starts next. setUp gives each test a fresh test application. startedBy waits for the splash's
 * next started activity, and the login tests act out a return from the login screen by stopping,
 * restarting and resuming the splash with a result code. The settings saved in the member test
 * lead to the web shell. Those in the login tests, which differ from them only in the third value,
 * put the login screen first.
 */
package talnonix.com.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import talnonix.com.TestApp;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;
import talnonix.com.controller.react.ui.ReactMainActivity;
import talnonix.com.controller.service.WebSetService;
import talnonix.com.ui.user.UserLoginActivity;

/** From the splash to the main screen, as the shop's settings and the stored member decide. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the assignment inside the condition
     * keeps the one found; the splash argument itself is not read.
     */
    private Intent startedBy(ActivityController<SplashActivity> splash) {
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void withoutLoginTheReactScreenFollowsTheSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts the settings service before it moves on.
        assertEquals(WebSetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ReactMainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        TestApp.waitFor(splash.get()::isFinishing); // the worker thread finishes right after starting
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aStoredMemberIsLoggedInAndGetsTheWebShell() {
        new WebSetSP(app).saveConfig("http://127.0.0.1:8765", 1, 1, 1, 1, 1);
        new UserInfoSharedPreferences(app).saveUser("1", "member", "123456", "");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Home_Activity.class.getName(), startedBy(splash).getComponent().getClassName());
        // The member was saved with empty signs, so a non-empty value here shows that the
        // automatic login stored the signs the server returned.
        assertEquals("5f2b8e1c9a7d4e3f", new UserInfoSharedPreferences(app).getSigns());
    }

    @Test
    public void aNewMemberLogsInFirstAndTheMainScreenStartsOnce() {
        new WebSetSP(app).saveConfig("http://127.0.0.1:8765", 1, 0, 1, 1, 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent login = startedBy(splash);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());

        new UserInfoSharedPreferences(app).saveUser("1", "member", "123456", "");
        // Acts out the return from login: the splash is stopped and restarted, gets result code 1
        // for the login intent, and is then resumed.
        splash.pause().stop().restart();
        shadowOf(splash.get()).receiveResult(login, 1, null);
        splash.resume();
        assertEquals(ReactMainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        // After 1.5 seconds of idling no second activity has been started, so the main screen
        // starts only once.
        TestApp.idleFor(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backFromTheLoginDoesNotOpenItAgain() {
        new WebSetSP(app).saveConfig("http://127.0.0.1:8765", 1, 0, 1, 1, 1);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent login = startedBy(splash);
        splash.pause().stop().restart();
        // Result code 0 is RESULT_CANCELED; even after 2.5 seconds of idling nothing, not even the
        // login screen, is started again.
        shadowOf(splash.get()).receiveResult(login, 0, null);
        splash.resume();
        TestApp.idleFor(2500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
