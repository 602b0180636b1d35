package talnonix.com.ui.more;

import android.app.Activity;

public class LeaveWordActivity extends Activity {
}
