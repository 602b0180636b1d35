package adrian.yali.sh.store.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talnonix.com.api.address.AddressNetworkData;
import talnonix.com.api.address.AddressObject;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;

/**
 * 门店地址: each store's name, address and phone.
 */
@SuppressLint("HandlerLeak")
public class StoreListActivity extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;
	private ListView lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_list);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		tv_title.setText(R.string.store_list);
		lv_list = (ListView) findViewById(R.id.lv_list);
		new Thread() {
			@Override
			public void run() {
				if (!CheckNet.checkNetWorkInfo(StoreListActivity.this)) {
					handler.obtainMessage(LOAD_FAIL, getString(R.string.no_network)).sendToTarget();
					return;
				}
				List<AddressObject> list = new AddressNetworkData().getStoreListData();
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
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (AddressObject store : (List<AddressObject>) message.obj) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", store.getName());
					row.put("address", getString(R.string.store_address_phone, store.getAddress(), store.getPhone()));
					rows.add(row);
				}
				lv_list.setAdapter(new SimpleAdapter(StoreListActivity.this, rows, android.R.layout.simple_list_item_2,
						new String[] { "name", "address" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				break;
			case LOAD_FAIL:
				Toast.makeText(StoreListActivity.this, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
