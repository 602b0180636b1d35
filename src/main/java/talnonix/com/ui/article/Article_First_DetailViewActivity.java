package talnonix.com.ui.article;

import android.os.Bundle;

import com.yundu.yundushanghui.R;

import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.api.article.ArticleNetworkData;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.content.footsteps.FootstepsManager;
import talnonix.com.ui.ContentActivity;

/**
 * 文章详情: the article of the "id" extra, its title in the top bar and its content in a
 * DetailWebView whose images open the image pager; the article is recorded in the footsteps.
 */
public class Article_First_DetailViewActivity extends ContentActivity<ActicleDetailDataObject> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_content_detail, R.string.article_list);
	}

	@Override
	protected ActicleDetailDataObject load() {
		return new ArticleNetworkData().getArticleViewData(getIntent().getStringExtra("id"));
	}

	@Override
	protected void show(ActicleDetailDataObject article) {
		tv_title.setText(article.getTitle());
		((DetailWebView) findViewById(R.id.wv_content)).loadData(article.getContent());
		new FootstepsManager(this).insert(article);
	}
}
