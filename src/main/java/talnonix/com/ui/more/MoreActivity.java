package talnonix.com.ui.more;

import android.app.Activity;

public class MoreActivity extends Activity {
}
