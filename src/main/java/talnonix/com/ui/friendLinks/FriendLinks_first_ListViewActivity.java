package talnonix.com.ui.friendLinks;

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

import talnonix.com.api.links.LinksNetworkData;
import talnonix.com.api.links.LinksObject;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.common.webview.WebViewActivity;
import talnonix.com.controller.react.JumpUtil;

/**
 * 友情链接: the names of the links in the "map" extra's column_id (all columns without one);
 * tapping one opens its address in WebViewActivity.
 */
@SuppressLint("HandlerLeak")
public class FriendLinks_first_ListViewActivity extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;
	private ListView lv_list;
	private List<LinksObject> list_links = new ArrayList<LinksObject>();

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
		tv_title.setText(TextUtil.isNull(map.getString("title")) ? getString(R.string.link_list) : map.getString("title"));
		final String column_id = map.getString(JumpUtil.Param.mId);
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FriendLinks_first_ListViewActivity.this, WebViewActivity.class);
				intent.putExtra("urlStr", list_links.get(position).getUrl());
				startActivity(intent);
			}
		});
		new Thread() {
			@Override
			public void run() {
				if (!CheckNet.checkNetWorkInfo(FriendLinks_first_ListViewActivity.this)) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				List<LinksObject> list = new LinksNetworkData().getLinksListData(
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
				list_links = (List<LinksObject>) message.obj;
				List<String> names = new ArrayList<String>();
				for (LinksObject link : list_links) {
					names.add(link.getName());
				}
				lv_list.setAdapter(new ArrayAdapter<String>(FriendLinks_first_ListViewActivity.this,
						android.R.layout.simple_list_item_1, names));
				break;
			case LOAD_FAIL:
				Toast.makeText(FriendLinks_first_ListViewActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
