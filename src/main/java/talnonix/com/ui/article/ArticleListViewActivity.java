package talnonix.com.ui.article;

import android.app.Activity;

public class ArticleListViewActivity extends Activity {
}
