package talnonix.com.ui.order;

import android.app.Activity;

public class OrderListActivity extends Activity {
}
