/*
 * Builds the choice screen from the product passed in the intent, with one RadioGroup per
 * attribute group. On confirm, a worker thread sends the member's uid, the product id, the
 * quantity and the chosen value uids. The handler gets the ProductResultStatusObject back on the
 * main thread and shows its message. On status 1 it closes the screen, first opening unpaid orders
 * for a fast buy. Stock decides the branch for both the label and the request.
 */
package talnonix.com.ui.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.api.cart.CartNetworkData;
import talnonix.com.api.product.AttrSaleObject;
import talnonix.com.api.product.ProductDetailObject;
import talnonix.com.api.product.ProductNetworkData;
import talnonix.com.api.product.ProductResultStatusObject;
import talnonix.com.api.product.valsObject;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.order.OrderListActivity;
import talnonix.com.ui.user.UserLoginActivity;

/**
 * 加入购物车 / 立即购买: one value of each attrSale group of the "productDetailObject" and a quantity;
 * "type" "addcart" puts them in the cart, "fastbuy" orders them and shows the unpaid orders, and a
 * product out of stock is booked instead.
 */
public class AddShoppingCartViewActivity extends Activity {
	private static final int SEND_DONE = 0;

	private ProductDetailObject product;
	private String type;
	private EditText et_num;
	private Button btn_confirm;
	/**
	 * Filled once in onCreate in attribute-group order; send reads the checked button of each
	 * group.
	 */
	private List<RadioGroup> groups = new ArrayList<RadioGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cart);
		product = (ProductDetailObject) getIntent().getSerializableExtra("productDetailObject");
		type = getIntent().getStringExtra("type");

		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);
		((TextView) findViewById(R.id.tv_name)).setText(product.getName());
		((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.product_price, product.getUnit_price()));
		et_num = (EditText) findViewById(R.id.et_num);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);

		// One row of choices for each group, its first value chosen.
		LinearLayout ll_attr = (LinearLayout) findViewById(R.id.ll_attr);
		if (product.getList_AttrSaleObject() != null) {
			for (AttrSaleObject group : product.getList_AttrSaleObject()) {
				TextView name = new TextView(this);
				name.setText(group.getName());
				ll_attr.addView(name);
				RadioGroup radios = new RadioGroup(this);
				radios.setOrientation(LinearLayout.HORIZONTAL);
				for (valsObject val : group.getList_vals()) {
					RadioButton radio = new RadioButton(this);
					radio.setText(val.getAttr_val());
					// The value's uid is kept on the button and read back in send.
					radio.setTag(val.getUid());
					radios.addView(radio);
				}
				if (radios.getChildCount() > 0) {
					// RadioGroup gives each added button an id, so the first child's id can be
					// checked as the default.
					radios.check(radios.getChildAt(0).getId());
				}
				ll_attr.addView(radios);
				groups.add(radios);
			}
		}

		// Out of stock wins over type. Stock 0 with "fastbuy" shows the appointment label, stock 5
		// with "fastbuy" shows buy, and any other type shows the add-to-cart label.
		int text = product.getStock() <= 0 ? R.string.myproduct_appointment
				: "fastbuy".equals(type) ? R.string.buy : R.string.cart_add;
		tv_title.setText(text);
		btn_confirm.setText(text);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		final String uid = new UserInfoSharedPreferences(this).getUid();
		// Without a stored member nothing is sent and the login screen opens.
		if (TextUtil.isNull(uid)) {
			startActivity(new Intent(this, UserLoginActivity.class));
			return;
		}
		// An empty field counts as 0.
		final int num = TextUtil.isNull(et_num.getText().toString()) ? 0 : Integer.parseInt(et_num.getText().toString());
		StringBuilder chosen = new StringBuilder();
		for (RadioGroup radios : groups) {
			View radio = radios.findViewById(radios.getCheckedRadioButtonId());
			if (radio != null) {
				// Uids are joined by commas in group order, so groups checked on uids 12 and 7
				// give "12,7". A group with nothing checked is left out.
				chosen.append(chosen.length() > 0 ? "," : "").append(radio.getTag());
			}
		}
		final String attr = chosen.toString();
		// Disabled until the handler gets the answer, so one tap sends one request.
		btn_confirm.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				ProductResultStatusObject result;
				if (product.getStock() <= 0) {
					// Appointments send no attribute values.
					result = new ProductNetworkData().addProductAppointmentData(uid, product.getId(), num);
				}
				else if ("fastbuy".equals(type)) {
					result = new CartNetworkData().fastBuyData(uid, product.getId(), num, attr);
				}
				else {
					result = new CartNetworkData().addCartData(uid, product.getId(), num, attr);
				}
				handler.obtainMessage(SEND_DONE, result).sendToTarget();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_DONE) {
				ProductResultStatusObject result = (ProductResultStatusObject) msg.obj;
				btn_confirm.setEnabled(true);
				Toast.makeText(AddShoppingCartViewActivity.this,
						result.getMsg() == null ? getString(R.string.no_data) : result.getMsg(), Toast.LENGTH_SHORT).show();
				// On failure the screen stays open, with the button enabled again, for another
				// try.
				if (result.getStatus() == 1) {
					if ("fastbuy".equals(type) && product.getStock() > 0) {
						// 待付款的订单
						Intent intent = new Intent(AddShoppingCartViewActivity.this, OrderListActivity.class);
						// "0" selects unpaid orders in OrderListActivity; appointments and cart
						// adds just close the screen.
						intent.putExtra("status", "0");
						startActivity(intent);
					}
					finish();
				}
			}
		}
	};
}
