package talnonix.com.ui.article;

import android.app.Activity;

public class Article_First_DetailViewActivity extends Activity {
}
