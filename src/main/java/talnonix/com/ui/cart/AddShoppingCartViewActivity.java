package talnonix.com.ui.cart;

import android.app.Activity;

public class AddShoppingCartViewActivity extends Activity {
}
