package talnonix.com.ui.onepage;

import android.os.Bundle;

import com.yundu.yundushanghui.R;

import talnonix.com.api.pages.PagesNetworkData;
import talnonix.com.api.pages.PagesObject;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.ui.ContentActivity;

/**
 * 单页详情: the single page of the "id" extra, its title in the top bar and its content in a
 * DetailWebView whose images open the image pager.
 */
public class OnepagesDeatailViewActivity extends ContentActivity<PagesObject> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_content_detail, R.string.page_list);
	}

	@Override
	protected PagesObject load() {
		return new PagesNetworkData().getPagesViewData(getIntent().getStringExtra("id"));
	}

	@Override
	protected void show(PagesObject page) {
		tv_title.setText(page.getTitle());
		((DetailWebView) findViewById(R.id.wv_content)).loadData(page.getContent());
	}
}
