package talnonix.com.ui.onepage;

import android.app.Activity;

public class OnepagesDeatailViewActivity extends Activity {
}
