/*
 * Turns one order's product list into rows of the platform's two-line layout. The first line shows
 * the product name. The second shows the price and quantity, filled into the order_product_price
 * string resource. The adapter keeps the caller's list itself, so every count and row is read from
 * that same list.
 */
package talnonix.com.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import java.util.List;

import talnonix.com.api.order.OrderListStoreProductObject;

/**
 * The products of one order, in the order row's nested list: a row with the name, and the price and
 * quantity.
 */
public class OrderProduct_Adapter extends BaseAdapter {
	private Context mContext;
	private List<OrderListStoreProductObject> list;

	public OrderProduct_Adapter(Context mContext, List<OrderListStoreProductObject> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id stays with a row's place in the list and
		// not with the product.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A row is inflated only when the list view has no recycled one to offer. Passing the
			// parent with attachToRoot false gives the row the parent's layout parameters without
			// adding it, which the list view does itself.
			view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// A recycled row is filled again from this position's product, so both text lines are
		// always overwritten.
		OrderListStoreProductObject product = list.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(product.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(mContext.getString(R.string.order_product_price,
				product.getPrice(), product.getNum()));
		return view;
	}
}
