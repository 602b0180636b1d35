package adrian.util.imagepick;

import android.app.Activity;

public class ImagePagerActivity extends Activity {
}
