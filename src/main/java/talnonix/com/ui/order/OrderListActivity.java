/*
 * Lists the stored member's orders through OrderList_Adapter and handles the adapter's taps. Every
 * server call runs on a new worker thread and posts its result to one main-thread handler.
 * LOAD_ORDERS refills the list, ACTION_DONE shows the server's answer and reloads, and
 * SHOW_SERVICE lists after-sale services. Payment is not a server call: it opens a payment
 * activity that is found separately.
 */
package talnonix.com.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import talnonix.com.api.order.OrderListStoreObject;
import talnonix.com.api.order.OrderNetworkData;
import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.controller.libController.YLLibController;

/**
 * 我的订单: the stored member's orders of the "status" extra ("-1" for all), with the actions each
 * order's status offers. Each action is sent to the server, its answer shown, and the list reloaded.
 */
public class OrderListActivity extends Activity implements OrderList_Adapter.OrderListItemOnclick {
	/**
	 * These are the message kinds; obj carries the worker's result, which the handler casts
	 * according to the kind.
	 */
	private static final int LOAD_ORDERS = 0;
	private static final int ACTION_DONE = 1;
	private static final int SHOW_SERVICE = 2;

	/**
	 * Read once in onCreate; every request uses it.
	 */
	private String uid;
	/**
	 * Parsed from the string extra: "0" gives unpaid orders, "-1" gives all.
	 */
	private int status;
	/**
	 * Handed to the adapter in onCreate and afterwards only cleared and refilled, never
	 * reassigned.
	 */
	private List<OrderListStoreObject> list_order = new ArrayList<OrderListStoreObject>();
	private OrderList_Adapter adapter;
	private ListView lv_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		TextView tv_back = (TextView) findViewById(R.id.tv_back);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_back.setTextColor(CommonUtil.navBarTitleTextColor);
		((TextView) findViewById(R.id.tv_title)).setTextColor(CommonUtil.navBarTitleTextColor);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		status = Integer.parseInt(getIntent().getStringExtra("status"));
		uid = new UserInfoSharedPreferences(this).getUid();
		lv_order = (ListView) findViewById(R.id.lv_order);
		adapter = new OrderList_Adapter(this, list_order);
		adapter.setOrderListItemOnclick(this);
		lv_order.setAdapter(adapter);
		loadOrders();
	}

	private void loadOrders() {
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(LOAD_ORDERS, new OrderNetworkData().getOrderData(uid, status)).sendToTarget();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_ORDERS:
				list_order.clear();
				// The list is refilled in place and the adapter is notified, rather than a new
				// list being assigned.
				list_order.addAll((List<OrderListStoreObject>) msg.obj);
				adapter.notifyDataSetChanged();
				// tv_empty shows when the reloaded list has no orders.
				lv_order.setEmptyView(findViewById(R.id.tv_empty));
				break;
			case ACTION_DONE:
				String answer = ((ProductResultStatusObject) msg.obj).getMsg();
				Toast.makeText(OrderListActivity.this, TextUtil.isNull(answer) ? getString(R.string.no_data) : answer,
						Toast.LENGTH_SHORT).show();
				// The list is fetched again so it shows the action's effect, whether or not the
				// server accepted it.
				loadOrders();
				break;
			case SHOW_SERVICE:
				StringBuilder text = new StringBuilder();
				for (Map<String, Object> service : (List<Map<String, Object>>) msg.obj) {
					// One line per service, built from its "service_no" and "state" entries; two
					// services give two lines joined by a newline.
					text.append(text.length() > 0 ? "\n" : "").append(
							getString(R.string.order_service, service.get("service_no"), service.get("state")));
				}
				// A long toast shows the list; with no services it shows the no-data text.
				Toast.makeText(OrderListActivity.this, text.length() > 0 ? text.toString() : getString(R.string.no_data),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void OnclickLook_customerservice(final String order_id, String orderproduct_id, final String service_no,
			String service_state, String total) {
		new Thread() {
			@Override
			public void run() {
				// Only order_id and service_no are sent; the other arguments are not used.
				handler.obtainMessage(SHOW_SERVICE, new OrderNetworkData().applyListInfo(uid, order_id, service_no))
						.sendToTarget();
			}
		}.start();
	}

	@Override
	public void OnclickDelOrther(final int id) {
		new Thread() {
			@Override
			public void run() {
				// Delete and cancel both end in ACTION_DONE, so both show a toast and reload.
				handler.obtainMessage(ACTION_DONE, new OrderNetworkData().delUserOrder(uid, id)).sendToTarget();
			}
		}.start();
	}

	@Override
	public void OnclickCancelOrder(final int id) {
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(ACTION_DONE, new OrderNetworkData().cancelOrder(uid, id)).sendToTarget();
			}
		}.start();
	}

	@Override
	public void OnclickApply_customerservice(final String order_id, final String orderproduct_id, String service_no,
			String service_state, String total) {
		new Thread() {
			@Override
			public void run() {
				// Applies for service on one product of the order; service_no, state and total are
				// not sent.
				handler.obtainMessage(ACTION_DONE,
						new OrderNetworkData().saveApplyService(uid, order_id, orderproduct_id)).sendToTarget();
			}
		}.start();
	}

	/**
	 * The payment module is optional and found by class name; without it the order stays unpaid.
	 */
	@Override
	public void Onclickpay(String order_no, String total, String body, int pay_way) {
		Class<?> payClass = new YLLibController().getAliPayClass();
		if (payClass == null) {
			Toast.makeText(this, R.string.order_pay_unavailable, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(this, payClass);
		// The order number, amount, description and pay way go to the payment screen as extras
		// under these keys.
		intent.putExtra("order_no", order_no);
		intent.putExtra("total", total);
		intent.putExtra("body", body);
		intent.putExtra("pay_way", pay_way);
		startActivity(intent);
	}
}
