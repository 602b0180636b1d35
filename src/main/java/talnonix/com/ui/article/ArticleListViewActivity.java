/*
 * ContentActivity does the loading: init fetches the articles on a worker thread through load, and
 * show runs on the main thread. show keeps that list and lists its titles in the same order, so
 * list positions and list_article indexes match.
 */
package talnonix.com.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.article.ActicleDetailDataObject;
import talnonix.com.api.article.ArticleNetworkData;
import talnonix.com.ui.ContentActivity;

/**
 * 文章列表: the titles of the articles in the "map" extra's column_id (all columns without one);
 * tapping one opens its detail. The map's title, when it has one, names the screen.
 */
public class ArticleListViewActivity extends ContentActivity<List<ActicleDetailDataObject>> {
	private ListView lv_list;
	private List<ActicleDetailDataObject> list_article = new ArrayList<ActicleDetailDataObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init calls setContentView, so lv_list can only be looked up after it. show cannot run
		// before onCreate returns, because it is posted to the main thread.
		init(R.layout.activity_content_list, R.string.article_list);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ArticleListViewActivity.this, Article_First_DetailViewActivity.class);
				// position indexes list_article because show builds the titles in the list's
				// order.
				intent.putExtra("id", list_article.get(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected List<ActicleDetailDataObject> load() {
		// Only page 1 is fetched.
		return new ArticleNetworkData().getArticlesData(columnId(), 1);
	}

	@Override
	protected void show(List<ActicleDetailDataObject> content) {
		list_article = content;
		List<String> titles = new ArrayList<String>();
		for (ActicleDetailDataObject article : list_article) {
			titles.add(article.getTitle());
		}
		lv_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}
}
