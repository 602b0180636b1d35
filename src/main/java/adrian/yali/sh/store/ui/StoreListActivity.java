package adrian.yali.sh.store.ui;

import android.app.Activity;

public class StoreListActivity extends Activity {
}
