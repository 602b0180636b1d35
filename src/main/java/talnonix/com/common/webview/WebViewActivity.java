package talnonix.com.common.webview;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
