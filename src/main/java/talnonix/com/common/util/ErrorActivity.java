package talnonix.com.common.util;

import android.app.Activity;

public class ErrorActivity extends Activity {
}
