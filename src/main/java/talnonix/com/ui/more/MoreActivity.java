/*
 * Shows the member entry and routes its taps through one listener, which tells the views apart by
 * identity. The name row is refreshed in onResume from UserInfoSharedPreferences. The orders and
 * cart rows go through startForMember, which reads the stored uid at tap time.
 */
package talnonix.com.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.order.OrderListActivity;
import talnonix.com.ui.user.UserLoginActivity;

/**
 * 会员中心: the stored member's name, or a login entry, and the member's orders and cart; without a
 * stored member these ask for login first, as JumpUtil does.
 */
public class MoreActivity extends Activity {
	private TextView tv_back, tv_username, tv_my_orders, tv_my_cart;

	/**
	 * Created with the activity, before onCreate assigns the fields it compares against; clicks
	 * only arrive once onCreate has set the listeners.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == tv_back) {
				finish();
			} else if (v == tv_username) {
				// A tap on the name opens login only when no member is stored; when a member is
				// logged in it does nothing.
				if (TextUtil.isNull(new UserInfoSharedPreferences(MoreActivity.this).getUid())) {
					startActivity(new Intent(MoreActivity.this, UserLoginActivity.class));
				}
			} else if (v == tv_my_orders) {
				Intent intent = new Intent(MoreActivity.this, OrderListActivity.class);
				// "-1" asks OrderListActivity for every order, whatever its status.
				intent.putExtra("status", "-1");
				startForMember(intent);
			} else if (v == tv_my_cart) {
				startForMember(new Intent(MoreActivity.this, CartsListViewActivity.class));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setTextColor(CommonUtil.navBarTitleTextColor);
		((TextView) findViewById(R.id.tv_title)).setTextColor(CommonUtil.navBarTitleTextColor);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_my_orders = (TextView) findViewById(R.id.tv_my_orders);
		tv_my_cart = (TextView) findViewById(R.id.tv_my_cart);
		tv_back.setOnClickListener(listener);
		tv_username.setOnClickListener(listener);
		tv_my_orders.setOnClickListener(listener);
		tv_my_cart.setOnClickListener(listener);
	}

	/**
	 * Shown again after a login, which comes back here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UserInfoSharedPreferences member = new UserInfoSharedPreferences(this);
		// The name field doubles as the login entry: with no uid it shows the login string,
		// otherwise the stored user name.
		tv_username.setText(TextUtil.isNull(member.getUid()) ? getString(R.string.login) : member.getUserName());
	}

	/**
	 * 判断用户是否登录: without a stored member the login screen opens instead.
	 */
	private void startForMember(Intent intent) {
		if (TextUtil.isNull(new UserInfoSharedPreferences(this).getUid())) {
			// The requested screen is dropped, not opened after login.
			intent = new Intent(this, UserLoginActivity.class);
		}
		startActivity(intent);
	}
}
