package talnonix.com.ui.cart;

import android.app.Activity;

public class CartsListViewActivity extends Activity {
}
