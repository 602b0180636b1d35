/*
 * Logs in through UserLoginActivity against the shop's server and checks what
 * UserInfoSharedPreferences then holds. setUp starts TestApp and builds a fresh login screen for
 * each test. logIn fills both fields and presses the button. Each test then checks one outcome:
 * the screen finishing, a toast from the server, or an immediate local refusal.
 */
package talnonix.com.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.yundu.yundushanghui.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talnonix.com.TestApp;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.user.UserLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new instance per test, built after TestApp.start().
     */
    private UserLoginActivity login;

    @Before
    public void setUp() {
        TestApp.start();
        login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aMemberLogsInAndIsRemembered() {
        logIn("member", "123456");
        TestApp.waitFor(login::isFinishing);
        // Success finishes the screen with result code 1 and stores the uid, name, password and
        // signs from the answer.
        assertEquals(1, shadowOf(login).getResultCode());
        UserInfoSharedPreferences member = new UserInfoSharedPreferences(login);
        assertEquals("1", member.getUid());
        assertEquals("member", member.getUserName());
        assertEquals("123456", member.getPass());
        assertEquals("5f2b8e1c9a7d4e3f", member.getSigns());
    }

    @Test
    public void aWrongPasswordShowsTheShopsMessageAndStays() {
        logIn("member", "12345");
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login stores nothing, so the uid reads as an empty string.
        assertEquals("", new UserInfoSharedPreferences(login).getUid());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAsking() {
        logIn("member", "");
        // An empty password is refused locally with the login_empty toast, with no wait, and the
        // button stays enabled.
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
