/*
 * Gathers the page's filter parameters into one string map from two sources: every entry of the
 * "map" Bundle extra and an optional "keywords" extra. It then fetches the matching products on a
 * worker thread. The result travels to the main thread as a LOAD_DONE message, and the Handler
 * turns each product into a name and price row for a SimpleAdapter. The products field is shared
 * by the Handler, which replaces it, and the click listener, which reads it by position to open
 * ProductDetailViewActivity with that product's id as text. Both of them run on the main thread.
 */
package talnonix.com.ui.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talnonix.com.api.product.ProductListObject;
import talnonix.com.api.product.ProductNetworkData;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.TextUtil;

/**
 * 商品列表: the products of the "map" extra's column or category (and its "keywords"), by name and
 * price; tapping one opens its detail.
 */
public class Product_FirstCategory_Activity extends Activity {
	/**
	 * The message code the worker thread sends once the product list has arrived.
	 */
	private static final int LOAD_DONE = 0;

	private ListView lv_products;
	private List<ProductListObject> products = new ArrayList<ProductListObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		RelativeLayout rl_top_bar = (RelativeLayout) findViewById(R.id.rl_top_bar);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		rl_top_bar.setBackgroundColor(CommonUtil.navBarBgColor);
		tv_title.setTextColor(CommonUtil.navBarTitleTextColor);

		// The map holds the page's parameters as text: column_id, cate_id, is_hot, title...
		final Map<String, String> pass_map = new HashMap<String, String>();
		Bundle map = getIntent().getBundleExtra("map");
		if (map != null) {
			for (String key : map.keySet()) {
				// Bundle.getString yields null for an entry that is not a String, so only string
				// values reach the request intact.
				pass_map.put(key, map.getString(key));
			}
		}
		if (getIntent().getStringExtra("keywords") != null) {
			// This put runs after the Bundle copy, so a "keywords" extra replaces any keywords
			// entry that came in the map.
			pass_map.put("keywords", getIntent().getStringExtra("keywords"));
		}
		// The title is replaced only when TextUtil.isNull reports a value, so otherwise the
		// layout's own title stays.
		if (!TextUtil.isNull(pass_map.get("title"))) {
			tv_title.setText(pass_map.get("title"));
		}

		lv_products = (ListView) findViewById(R.id.lv_products);
		lv_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Product_FirstCategory_Activity.this, ProductDetailViewActivity.class);
				// The position indexes the products list that the Handler also used to build the
				// rows, so the two stay aligned. Before loading finishes no adapter is set, so no
				// row exists to be clicked.
				intent.putExtra("id", String.valueOf(products.get(position).getId()));
				startActivity(intent);
			}
		});

		new Thread() {
			@Override
			public void run() {
				// The network call runs off the main thread, and its list rides in msg.obj to the
				// Handler.
				handler.obtainMessage(LOAD_DONE, new ProductNetworkData().getProductsData(pass_map)).sendToTarget();
			}
		}.start();
	}

	/**
	 * The Handler is an inner class that holds the activity, and it reads the activity's views and
	 * products field when a message arrives.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_DONE) {
				// Replacing the field makes later clicks resolve against this same list.
				products = (List<ProductListObject>) msg.obj;
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (ProductListObject product : products) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", product.getName());
					// Only the unit price is shown, formatted through the product_price string
					// resource.
					row.put("price", getString(R.string.product_price, product.getUnit_price()));
					rows.add(row);
				}
				lv_products.setAdapter(new SimpleAdapter(Product_FirstCategory_Activity.this, rows,
						android.R.layout.simple_list_item_2, new String[] { "name", "price" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
				// The empty view is set together with the adapter, so tv_empty appears only once a
				// load has returned no rows.
				lv_products.setEmptyView(findViewById(R.id.tv_empty));
			}
		}
	};
}
