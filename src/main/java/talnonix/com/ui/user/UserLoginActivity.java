package talnonix.com.ui.user;

import android.app.Activity;

public class UserLoginActivity extends Activity {
}
