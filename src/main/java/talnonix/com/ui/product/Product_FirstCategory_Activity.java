package talnonix.com.ui.product;

import android.app.Activity;

public class Product_FirstCategory_Activity extends Activity {
}
