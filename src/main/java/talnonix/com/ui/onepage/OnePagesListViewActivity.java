/*
 * Relies on ContentActivity: init loads the single pages for the column on a worker thread through
 * load, and show runs on the main thread. show keeps the list and lists its titles in the same
 * order.
 */
package talnonix.com.ui.onepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.pages.PagesNetworkData;
import talnonix.com.api.pages.PagesObject;
import talnonix.com.ui.ContentActivity;

/**
 * 单页列表: the titles of the single pages in the "map" extra's column_id (all columns without one);
 * tapping one opens its detail. The map's title, when it has one, names the screen.
 */
public class OnePagesListViewActivity extends ContentActivity<List<PagesObject>> {
	private ListView lv_list;
	private List<PagesObject> list_page = new ArrayList<PagesObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init sets the content view, so lv_list is found after it; show is posted to the main
		// thread and runs after onCreate.
		init(R.layout.activity_content_list, R.string.page_list);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OnePagesListViewActivity.this, OnepagesDeatailViewActivity.class);
				// position indexes list_page, which is built in the same order as the titles.
				intent.putExtra("id", list_page.get(position).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected List<PagesObject> load() {
		// columnId gives 0 when there is no column_id; only page 1 is requested.
		return new PagesNetworkData().getPagesData(columnId(), 1);
	}

	@Override
	protected void show(List<PagesObject> content) {
		list_page = content;
		List<String> titles = new ArrayList<String>();
		for (PagesObject page : list_page) {
			titles.add(page.getTitle());
		}
		lv_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}
}
