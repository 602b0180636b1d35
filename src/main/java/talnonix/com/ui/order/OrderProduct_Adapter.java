package talnonix.com.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import talnonix.com.api.order.OrderListStoreProductObject;

public class OrderProduct_Adapter extends BaseAdapter {
	private Context mContext;
	private List<OrderListStoreProductObject> list;

	public OrderProduct_Adapter(Context mContext, List<OrderListStoreProductObject> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
