package talnonix.com.ui.onepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.pages.PagesNetworkData;
import talnonix.com.api.pages.PagesObject;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.controller.react.JumpUtil;

/**
 * 单页列表: the titles of the single pages in the "map" extra's column_id (all columns without one);
 * tapping one opens its detail. The map's title, when it has one, names the screen.
 */
@SuppressLint("HandlerLeak")
public class OnePagesListViewActivity extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;
	private ListView lv_list;
	private List<PagesObject> list_page = new ArrayList<PagesObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_list);
		Bundle map = getIntent().getBundleExtra(JumpUtil.Param.map);
		if (map == null) {
			map = new Bundle();
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		tv_title.setText(TextUtil.isNull(map.getString("title")) ? getString(R.string.page_list) : map.getString("title"));
		final String column_id = map.getString(JumpUtil.Param.mId);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OnePagesListViewActivity.this, OnepagesDeatailViewActivity.class);
				intent.putExtra("id", list_page.get(position).getId());
				startActivity(intent);
			}
		});
		new Thread() {
			@Override
			public void run() {
				if (!CheckNet.checkNetWorkInfo(OnePagesListViewActivity.this)) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				List<PagesObject> list = new PagesNetworkData().getPagesData(
						TextUtil.isNull(column_id) ? 0 : Integer.parseInt(column_id), 1);
				if (list.isEmpty()) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_data)).sendToTarget();
				} else {
					handler.obtainMessage(LOAD_SUCCESS, list).sendToTarget();
				}
			}
		}.start();
	}

	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case LOAD_SUCCESS:
				list_page = (List<PagesObject>) message.obj;
				List<String> titles = new ArrayList<String>();
				for (PagesObject page : list_page) {
					titles.add(page.getTitle());
				}
				lv_list.setAdapter(new ArrayAdapter<String>(OnePagesListViewActivity.this,
						android.R.layout.simple_list_item_1, titles));
				break;
			case LOAD_FAIL:
				Toast.makeText(OnePagesListViewActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
