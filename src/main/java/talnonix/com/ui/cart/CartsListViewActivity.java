/*
 * Fetches the stored member's cart on a worker thread. On the main thread it turns each
 * CartListObject into one text row and adds up the total.
 */
package talnonix.com.ui.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.cart.CartListObject;
import talnonix.com.api.cart.CartNetworkData;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.content.UserInfoSharedPreferences;

/**
 * 购物车: the member's cart, each product with its chosen values, quantity and price, and the total.
 */
public class CartsListViewActivity extends Activity {
	private static final int LOAD_DONE = 0;

	private ListView lv_carts;
	private TextView tv_total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_list);
		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		lv_carts = (ListView) findViewById(R.id.lv_carts);
		tv_total = (TextView) findViewById(R.id.tv_total);

		// The uid is read on the main thread and captured for the worker.
		final String uid = new UserInfoSharedPreferences(this).getUid();
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(LOAD_DONE, new CartNetworkData().getCartsData(uid)).sendToTarget();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_DONE) {
				List<String> rows = new ArrayList<String>();
				double total = 0;
				for (CartListObject cart : (List<CartListObject>) msg.obj) {
					// Attribute values are shown in parentheses only when they are non-empty,
					// giving "Tea (green)" or just "Tea".
					String name = cart.getAttr_val() == null || cart.getAttr_val().isEmpty() ? cart.getName()
							: cart.getName() + " (" + cart.getAttr_val() + ")";
					rows.add(getString(R.string.cart_row, name, cart.getNum(), cart.getPrice()));
					// Each price is a string parsed as a double and multiplied by the quantity:
					// rows at "12.50" x 2 and "3" x 1 give a total of 28.0.
					total += Double.parseDouble(cart.getPrice()) * cart.getNum();
				}
				lv_carts.setAdapter(new ArrayAdapter<String>(CartsListViewActivity.this, android.R.layout.simple_list_item_1, rows));
				// With no rows the list shows tv_empty instead, and the total stays 0.
				lv_carts.setEmptyView(findViewById(R.id.tv_empty));
				tv_total.setText(getString(R.string.cart_total, total));
			}
		}
	};
}
