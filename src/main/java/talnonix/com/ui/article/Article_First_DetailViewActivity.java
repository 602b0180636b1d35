package talnonix.com.ui.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.api.article.ArticleNetworkData;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.content.footsteps.FootstepsManager;

/**
 * 文章详情: the article of the "id" extra, its title in the top bar and its content in a
 * DetailWebView whose images open the image pager; the article is recorded in the footsteps.
 */
@SuppressLint("HandlerLeak")
public class Article_First_DetailViewActivity extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;
	private TextView tv_title;
	private DetailWebView wv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		wv_content = (DetailWebView) findViewById(R.id.wv_content);
		final String id = getIntent().getStringExtra("id");
		new Thread() {
			@Override
			public void run() {
				if (!CheckNet.checkNetWorkInfo(Article_First_DetailViewActivity.this)) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				ActicleDetailDataObject article = new ArticleNetworkData().getArticleViewData(id);
				if (article == null) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_data)).sendToTarget();
				} else {
					handler.obtainMessage(LOAD_SUCCESS, article).sendToTarget();
				}
			}
		}.start();
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOAD_SUCCESS:
				ActicleDetailDataObject article = (ActicleDetailDataObject) message.obj;
				tv_title.setText(article.getTitle());
				wv_content.loadData(article.getContent());
				new FootstepsManager(Article_First_DetailViewActivity.this).insert(article);
				break;
			case LOAD_FAIL:
				Toast.makeText(Article_First_DetailViewActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
