package talnonix.com.controller.react.ui;

import android.app.Activity;

public class ReactMainActivity extends Activity {
}
