/*
 * Relies on ContentActivity: init fetches the links for the column on a worker thread through
 * load, and show runs on the main thread. show keeps the list and lists the names in the same
 * order.
 */
package talnonix.com.ui.friendLinks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.links.LinksNetworkData;
import talnonix.com.api.links.LinksObject;
import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.ui.ContentActivity;

/**
 * 友情链接: the names of the links in the "map" extra's column_id (all columns without one);
 * tapping one opens its address in WebViewActivity.
 */
public class FriendLinks_first_ListViewActivity extends ContentActivity<List<LinksObject>> {
	private ListView lv_list;
	/**
	 * Replaced by show; item positions index into it.
	 */
	private List<LinksObject> list_links = new ArrayList<LinksObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_content_list, R.string.link_list);
		// Looked up after init, which sets the content view; show is posted to the main thread, so
		// it runs after this.
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FriendLinks_first_ListViewActivity.this, WebViewActivity.class);
				// Passed to WebViewActivity under the "urlStr" key.
				intent.putExtra("urlStr", list_links.get(position).getUrl());
				startActivity(intent);
			}
		});
	}

	@Override
	protected List<LinksObject> load() {
		// columnId is 0 when the map has no column_id; only page 1 is fetched.
		return new LinksNetworkData().getLinksListData(columnId(), 1);
	}

	@Override
	protected void show(List<LinksObject> content) {
		list_links = content;
		List<String> names = new ArrayList<String>();
		for (LinksObject link : list_links) {
			names.add(link.getName());
		}
		lv_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
