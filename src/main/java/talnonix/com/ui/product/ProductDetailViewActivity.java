/*
 * Shows one product's details. A background thread fetches the product for the integer passed as
 * the "id" extra, then a main-thread handler fills in the title, prices, stock-dependent buttons,
 * score and description when message 0 arrives. The fetched object is kept in result, which the
 * cart, purchase, image and tab actions read; it stays null until the fetch completes, so those
 * clicks do nothing before then. The web view switches between the description and a generated
 * attribute list, and the top bar fades in as the page scrolls.
 */
package talnonix.com.ui.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import java.util.HashMap;
import java.util.Map;

import talnonix.com.api.product.AttrSaleObject;
import talnonix.com.api.product.ProductDetailObject;
import talnonix.com.api.product.ProductNetworkData;
import talnonix.com.api.product.valsObject;
import talnonix.com.common.customview.ObservableScrollView;
import talnonix.com.common.customview.ScrollViewListener;
import talnonix.com.common.image.ImageManager2;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.ImageUtil;
import talnonix.com.common.util.ProgressDialogUtil;
import talnonix.com.common.util.TextUtil;
import talnonix.com.common.util.UiUtil;
import talnonix.com.common.webview.DetailWebView;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.ui.cart.AddShoppingCartViewActivity;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.user.UserLoginActivity;

public class ProductDetailViewActivity extends Activity implements ScrollViewListener {

	/**
	 * Product id parsed from the launching intent and passed to the network fetch.
	 */
	private int id;

	private ObservableScrollView scrollview;
	private TextView tv_back, tv_title, tv_new_price, tv_yuan;
	private TextView tv_old_price, tv_instant_buy, tv_score, tv_product_setting, tv_product_detail;
	private ImageView iv_heard_image, iv_carts;
	private DetailWebView web_image_text_datail;
	private Map<String, String[]> map = new HashMap<String, String[]>();
	private Button btn_add_shoppingcart, btn_instant_shopping;
	private ProductDetailObject result;
	private RelativeLayout rl_top_bar;

	/**
	 * One listener serves every clickable view and dispatches by comparing identity against the
	 * fields set in initView; the instant-buy text and button both start the fast-buy path.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == tv_back) {
				ProductDetailViewActivity.this.finish();
			}
			else if (v == btn_add_shoppingcart) {
				gotoAddShoppingCart("addcart");
			}
			else if (v == btn_instant_shopping) {
				gotoAddShoppingCart("fastbuy");
			}
			else if (v == tv_instant_buy) {
				gotoAddShoppingCart("fastbuy");
			}
			else if (v == iv_carts) {
				// A uid that TextUtil.isNull rejects sends the user to login instead of the cart
				// list.
				UserInfoSharedPreferences pre = new UserInfoSharedPreferences(ProductDetailViewActivity.this);
				if (TextUtil.isNull(pre.getUid())) {
					Intent intent = new Intent(ProductDetailViewActivity.this, UserLoginActivity.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(ProductDetailViewActivity.this, CartsListViewActivity.class);
					startActivity(intent);
				}
			}
			else if (v == tv_product_detail) {
				// The selected tab gets a white background and the other turns transparent before
				// the web view content is swapped.
				tv_product_setting.setBackgroundColor(ProductDetailViewActivity.this.getResources().getColor(R.color.transparent));
				tv_product_detail.setBackgroundColor(ProductDetailViewActivity.this.getResources().getColor(R.color.white));
				loadProductDetail();
			}
			else if (v == tv_product_setting) {
				tv_product_setting.setBackgroundColor(ProductDetailViewActivity.this.getResources().getColor(R.color.white));
				tv_product_detail.setBackgroundColor(ProductDetailViewActivity.this.getResources().getColor(R.color.transparent));
				getProductArrt();
			}
			else if (v == iv_heard_image) {
				// The gallery opens only when photos exist; it starts at the thumbnail if one is
				// set, otherwise at the first photo.
				if (result != null && result.getPhotoList() != null && result.getPhotoList().size() > 0) {
					String imge = "";
					if (TextUtil.isNull(result.getThumb())) {
						imge = result.getPhotoList().get(0);
					}
					else {
						imge = result.getThumb();
					}
					ImageUtil imgUtil = new ImageUtil();
					imgUtil.showImagePages(ProductDetailViewActivity.this, result.getPhotoList(), imge);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_productdetailview);
		Intent intent = getIntent();
		// The extra must be a decimal integer string; parseInt throws on null or non-numeric text.
		id = Integer.parseInt(intent.getStringExtra("id"));
		// The fetch starts before the views are looked up; the handler uses the view fields, so
		// initView must have run before message 0 is handled.
		initData();
		initView();
	}


	@SuppressLint("NewApi")
	private void initView() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		iv_carts = (ImageView) findViewById(R.id.iv_carts);
		iv_heard_image = (ImageView) findViewById(R.id.iv_heard_image);
		scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
		rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_back.setTextColor(CommonUtil.navBarTitleTextColor);

		ViewGroup.LayoutParams layoutParams = iv_heard_image.getLayoutParams();
		// The header image height is 0.8 of the display width, e.g. 1080 px wide gives 864 px; the
		// params object is changed in place and then set back so the change is applied.
		layoutParams.height = (int) (UiUtil.getDisplayWidth(this) * 0.8);
		iv_heard_image.setLayoutParams(iv_heard_image.getLayoutParams());
		iv_heard_image.setOnClickListener(listener);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_new_price = (TextView) findViewById(R.id.tv_new_price);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		// Strike-through marks the market price as the old price; setFlags replaces any existing
		// paint flags with these two.
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tv_instant_buy = (TextView) findViewById(R.id.tv_instant_buy);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_yuan = (TextView) findViewById(R.id.tv_yuan);

		btn_add_shoppingcart = (Button) findViewById(R.id.btn_add_shoppingcart);
		btn_instant_shopping = (Button) findViewById(R.id.btn_instant_shopping);
		web_image_text_datail = (DetailWebView) findViewById(R.id.web_image_text_datail);
		tv_product_detail = (TextView) findViewById(R.id.tv_change_detail);
		tv_product_setting = (TextView) findViewById(R.id.tv_change_setting);

		tv_product_detail.setOnClickListener(listener);
		tv_product_setting.setOnClickListener(listener);

		// The bar starts at half alpha; onScrollChanged later sets its alpha from the scroll
		// offset.
		rl_top_bar.setAlpha(0.5f);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_back.setOnClickListener(listener);
		iv_carts.setOnClickListener(listener);
		tv_instant_buy.setOnClickListener(listener);
		btn_add_shoppingcart.setOnClickListener(listener);
		btn_instant_shopping.setOnClickListener(listener);
		scrollview.setScrollViewListener(this);
	}

	/**
	 * Builds markup text with one line per attribute group: the group name, a colon, then each
	 * value followed by a separator. For example, group Size with S and M gives "Size:S、M、<br/>".
	 * A null group list loads a single space instead.
	 */
	private void getProductArrt() {
		if (result != null) {

			StringBuffer sb = new StringBuffer();
			if (result.getList_attrObject() == null) {
				sb.append(" ");
			}
			else {
				for (AttrSaleObject group_attr : result.getList_attrObject()) {
					sb.append(group_attr.getName() + ":");
					for (valsObject val : group_attr.getList_vals()) {
						sb.append(val.getAttr_val() + "、");
					}
					sb.append("<br/>");
				}
			}
			web_image_text_datail.loadData(sb.toString());
		}
	}

	private void loadProductDetail() {
		if (result != null) {
			if (!TextUtil.isNull(result.getMobile_content())) {
				// fromHtml followed by toString drops the markup, so the web view receives the
				// description as plain text; an empty description loads a single space.
				web_image_text_datail.loadData(Html.fromHtml(result.getMobile_content()).toString());
			}
			else {
				web_image_text_datail.loadData(" ");
			}
		}
	}

	/**
	 * 添加到购物车
	 */
	private void gotoAddShoppingCart(String type) {
		// Does nothing until the fetch has filled result. Otherwise it passes the whole product
		// and the action type ("addcart" or "fastbuy") to the cart screen.
		if (result != null) {
			Intent intent = new Intent(ProductDetailViewActivity.this, AddShoppingCartViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("productDetailObject", result);
			bundle.putString("type", type);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}

	private void initData() {
		// The progress dialog shown here is dismissed by the handler when message 0 arrives.
		ProgressDialogUtil.showProgress(this);
		new Thread() {
			@Override
			public void run() {
				// result is written on this worker thread and read on the main thread after the
				// message is delivered; the handler reads only msg.what, not the payload.
				result = new ProductNetworkData().getProductDetailData(id);
				handler.obtainMessage(0, "").sendToTarget();
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProgressDialogUtil.dismiss();
				// result is dereferenced directly here, so the fetch must not return null.
				if (!TextUtil.isNull(result.getThumb())) {
					ImageManager2.from(ProductDetailViewActivity.this).displayImage(iv_heard_image, CommonUtil.getInstance().getImageUrlString(result.getThumb()), 0, false, 0, 0);
				}

				tv_title.setText(result.getName());
				tv_new_price.setText(result.getUnit_price());
				tv_old_price.setText(result.getMarket_price());
				if (!TextUtil.isNull(result.getMobile_content())) {
					web_image_text_datail.loadData(Html.fromHtml(result.getMobile_content()).toString());
				}

				// Zero or negative stock relabels the buy button with the appointment string and
				// hides add-to-cart; positive stock sets the buy label and shows add-to-cart.
				if (result.getStock() <= 0) {
					btn_instant_shopping.setText(getResources().getString(R.string.myproduct_appointment));
					btn_add_shoppingcart.setVisibility(View.GONE);
				}
				else {
					btn_instant_shopping.setText(getResources().getString(R.string.buy));
					btn_add_shoppingcart.setVisibility(View.VISIBLE);
				}

				// A positive score shows the required points after a fixed prefix; zero or less
				// hides the line.
				if (result.getScore() > 0) {
					tv_score.setText("需要积分：" + result.getScore());
				}
				else {
					tv_score.setVisibility(View.GONE);
				}
				// 如果现价和原价都为0，就不显示价格
				if (!TextUtils.isEmpty(result.getUnit_price()) && !TextUtils.isEmpty(result.getMarket_price())
						&& (Float.parseFloat(result.getUnit_price()) <= 0 && Float.parseFloat(result.getMarket_price()) <= 0)) {
					// Both prices must be non-empty and parse to zero or less for the price views
					// to hide, e.g. "0" and "0.00" hide them while "0" and "9.9" keep them.
					// Non-empty text that is not a number makes parseFloat throw.
					tv_new_price.setVisibility(View.GONE);
					tv_old_price.setVisibility(View.GONE);
					tv_yuan.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}


	@SuppressLint("NewApi")
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		scrollview.scrollTo(x, y);
		// Alpha follows the vertical offset. At 0 the bar is opaque with a transparent background,
		// and above 100 it is fully opaque in the nav colour. Between 1 and 100 the alpha is
		// y/100, e.g. y = 40 gives 0.4. y is widened to float first because integer division would
		// give 0.
		if (y == 0) {
			rl_top_bar.setAlpha(1);
			rl_top_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		else if (y > 100) {
			rl_top_bar.setAlpha(1);
			rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		}
		else if (y > 0 && y <= 100) {
			rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
			float yy = y;
			rl_top_bar.setAlpha(yy / 100);
		}
	}

}
