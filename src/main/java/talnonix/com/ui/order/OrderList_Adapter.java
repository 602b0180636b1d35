/*
 * Binds a list of store orders to list rows, one row per order, each showing the shop name, status
 * text, a nested product list and the total. The row's action area is chosen from the order's
 * numeric status. Every action button passes the order's data to the OrderListItemOnclick given to
 * setOrderListItemOnclick, so that callback must be set before any row button is tapped. Rows are
 * recycled through a ViewHolder kept as the view's tag. setData only swaps the list reference and
 * does not itself trigger a redraw.
 */
package talnonix.com.ui.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yundu.yundushanghui.R;

import java.util.List;

import talnonix.com.api.order.OrderListStoreObject;
import talnonix.com.api.order.OrderListStoreProductObject;
import talnonix.com.common.customview.NoScrollListView;

public class OrderList_Adapter extends BaseAdapter {
	private Context mContext;
	private List<OrderListStoreObject> list_orderproduct;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; no other method reads
	 * it.
	 */
	private ViewHolder viewHolder = null;
	private OrderListItemOnclick itemonclick;

	/**
	 * Callbacks for the row buttons: the adapter only gathers each order's fields into arguments
	 * and leaves the actual work to the implementer.
	 */
	public interface OrderListItemOnclick {

		public void OnclickLook_customerservice(String order_id, String orderproduct_id, String service_no,
				String service_state, String total);

		public void OnclickDelOrther(int id);

		public void OnclickCancelOrder(int id);

		public void OnclickApply_customerservice(String order_id, String orderproduct_id, String service_no,
				String service_state, String total);
		
		public void Onclickpay(String order_no,String total,String body,int pay_way);

	}

	public OrderList_Adapter(Context mContext, List<OrderListStoreObject> list_orderproduct) {
		this.mContext = mContext;
		this.list_orderproduct = list_orderproduct;
	}

	public void setOrderListItemOnclick(OrderListItemOnclick itemonclick) {
		this.itemonclick = itemonclick;
	}

	/**
	 * Replaces the backing list reference without notifying observers; getCount and getView read
	 * the new list from then on.
	 */
	public void setData(List<OrderListStoreObject> list_orderproduct) {
		this.list_orderproduct = list_orderproduct;
	}

	@Override
	public int getCount() {
		// size is called directly on the list, so a null list passed to the constructor or setData
		// throws here.
		return list_orderproduct.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the order object; to get the order, index the list with
		// the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		viewHolder = new ViewHolder();
		// A fresh row inflates the layout and caches every child view in the holder; a recycled
		// row takes its holder back from the tag, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.orderlist_item, null);
			viewHolder.tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
			viewHolder.tv_whether_paymoney = (TextView) view.findViewById(R.id.tv_whether_paymoney);
			viewHolder.lv_storeproduct = (NoScrollListView) view.findViewById(R.id.lv_storeproduct);
			viewHolder.tv_totalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
			viewHolder.rl_pay = (RelativeLayout) view.findViewById(R.id.rl_pay);
			viewHolder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
			viewHolder.tv_cancel_order = (TextView) view.findViewById(R.id.tv_cancel_order);
			viewHolder.tv_already_pay = (TextView) view.findViewById(R.id.tv_already_pay);
			viewHolder.tv_alreadycomplete = (TextView) view.findViewById(R.id.tv_alreadycomplete);
			viewHolder.tv_look_customerservice = (TextView) view.findViewById(R.id.tv_look_customerservice);
			viewHolder.rl_customerservice = (RelativeLayout) view.findViewById(R.id.rl_customerservice);
			viewHolder.tv_sure_receivegoods = (TextView) view.findViewById(R.id.tv_sure_receivegoods);
			viewHolder.tv_apply_customerservice = (TextView) view.findViewById(R.id.tv_apply_customerservice);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final OrderListStoreObject obj = list_orderproduct.get(position);
		viewHolder.tv_store_name.setText(obj.getShop_name());
		viewHolder.tv_whether_paymoney.setText(obj.getStatus_name());
		// A new product adapter is built on every bind, so a recycled row's nested list always
		// shows this order's products.
		OrderProduct_Adapter adapter = new OrderProduct_Adapter(mContext, obj.getList_OrderListStoreProduct());
		viewHolder.lv_storeproduct.setAdapter(adapter);
		// The text is the actually_paid string, a space and the total; the span covers indices 0
		// to 3 with an exclusive end, so exactly the first three characters are tinted orange.
		final String str_already_pay = mContext.getResources().getString(R.string.actually_paid) + " "
				+ obj.getTotal();
		SpannableStringBuilder style = new SpannableStringBuilder(str_already_pay);
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.tv_totalmoney.setText(style);

		// Each branch sets the visibility of the action views: 0 shows the pay area, 5 and 6 show
		// tv_alreadycomplete relabelled with the remove string, 7 shows the look-at-service button
		// and 4 shows the service area. Any other status changes none of them.
		if (obj.getStatus() == 0) {
			viewHolder.rl_pay.setVisibility(View.VISIBLE);
			viewHolder.tv_already_pay.setVisibility(View.GONE);
			viewHolder.tv_alreadycomplete.setVisibility(View.GONE);
			viewHolder.tv_look_customerservice.setVisibility(View.GONE);
			viewHolder.rl_customerservice.setVisibility(View.GONE);
			viewHolder.tv_pay.setText(mContext.getResources().getString(R.string.pay_money));
		} else if (obj.getStatus() == 1) {
			viewHolder.rl_pay.setVisibility(View.GONE);
			viewHolder.tv_already_pay.setVisibility(View.VISIBLE);
			viewHolder.tv_alreadycomplete.setVisibility(View.VISIBLE);
			viewHolder.tv_look_customerservice.setVisibility(View.GONE);
			viewHolder.rl_customerservice.setVisibility(View.GONE);
			viewHolder.tv_already_pay.setText(mContext.getResources().getString(R.string.already_pay));
			// This call overrides the VISIBLE set earlier in this branch, so for status 1 the
			// button ends hidden.
			viewHolder.tv_alreadycomplete.setVisibility(View.GONE);
		} 
		else if (obj.getStatus() == 5 || obj.getStatus() == 6) {
			viewHolder.rl_pay.setVisibility(View.GONE);
			viewHolder.tv_already_pay.setVisibility(View.GONE);
			viewHolder.tv_alreadycomplete.setVisibility(View.VISIBLE);
			viewHolder.tv_look_customerservice.setVisibility(View.GONE);
			viewHolder.rl_customerservice.setVisibility(View.GONE);
			viewHolder.tv_alreadycomplete.setText(mContext.getResources().getString(R.string.remove));
		}
		else if (obj.getStatus() == 7) {
			viewHolder.rl_pay.setVisibility(View.GONE);
			viewHolder.tv_already_pay.setVisibility(View.GONE);
			viewHolder.tv_alreadycomplete.setVisibility(View.GONE);
			viewHolder.tv_look_customerservice.setVisibility(View.VISIBLE);
			viewHolder.rl_customerservice.setVisibility(View.GONE);
			viewHolder.tv_look_customerservice.setText(mContext.getResources()
					.getString(R.string.look_customerservice));
		} else if (obj.getStatus() == 4) {
			viewHolder.rl_pay.setVisibility(View.GONE);
			viewHolder.tv_already_pay.setVisibility(View.GONE);
			viewHolder.tv_alreadycomplete.setVisibility(View.GONE);
			viewHolder.tv_look_customerservice.setVisibility(View.GONE);
			viewHolder.rl_customerservice.setVisibility(View.VISIBLE);
		} 
		
		viewHolder.tv_apply_customerservice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Product ids are joined with '-' into one string: one product with id 12 gives
				// "12", ids 12, 15 and 20 give "12-15-20", and an empty product list leaves it
				// empty.
				String orderproduct_id = "";
				if (obj.getList_OrderListStoreProduct().size() == 1) {
					orderproduct_id = obj.getList_OrderListStoreProduct().get(0).getId() + "";
				} else if (obj.getList_OrderListStoreProduct().size() > 1) {
					for (int i = 0; i < obj.getList_OrderListStoreProduct().size(); i++) {
						if (i == obj.getList_OrderListStoreProduct().size() - 1) {
							orderproduct_id = orderproduct_id + obj.getList_OrderListStoreProduct().get(i).getId();
						} else {
							orderproduct_id = orderproduct_id + obj.getList_OrderListStoreProduct().get(i).getId()
									+ "-";
						}
					}
				}
				// Only status 7 carries a service number, and it is read from the first product
				// alone; get(0) expects at least one product.
				String service_no = "";
				if (obj.getStatus() == 7) {
					service_no = obj.getList_OrderListStoreProduct().get(0).getService_no();
				}
				itemonclick.OnclickApply_customerservice(obj.getId() + "", orderproduct_id, service_no,
						obj.getStatus() + "", obj.getTotal());
			}
		});

		//跟踪---查看
		viewHolder.tv_look_customerservice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the same dash-joined id string and service number as the apply handler,
				// but reports them through the look callback instead.
				String orderproduct_id = "";
				if (obj.getList_OrderListStoreProduct().size() == 1) {
					orderproduct_id = obj.getList_OrderListStoreProduct().get(0).getId() + "";
				} else if (obj.getList_OrderListStoreProduct().size() > 1) {
					for (int i = 0; i < obj.getList_OrderListStoreProduct().size(); i++) {
						if (i == obj.getList_OrderListStoreProduct().size() - 1) {
							orderproduct_id = orderproduct_id + obj.getList_OrderListStoreProduct().get(i).getId();
						} else {
							orderproduct_id = orderproduct_id + obj.getList_OrderListStoreProduct().get(i).getId()
									+ "-";
						}
					}
				}
				String service_no = "";
				if (obj.getStatus() == 7) {
					service_no = obj.getList_OrderListStoreProduct().get(0).getService_no();
				}

				itemonclick.OnclickLook_customerservice(obj.getId() + "", orderproduct_id, service_no,
						obj.getStatus() + "", obj.getTotal());
			}
		});

		// 立即付款
		viewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Product names are joined with '/' into the payment description, e.g. names A and
				// B give "A/B"; with no products the body stays empty.
				String body = "";
				for (int i = 0; i < obj.getList_OrderListStoreProduct().size(); i++) {
					OrderListStoreProductObject _product = obj.getList_OrderListStoreProduct().get(i);
					if (i == obj.getList_OrderListStoreProduct().size() - 1) {
						body = body + _product.getName();
					}else{
						body = body + _product.getName()+"/";
					}
					
				}
				itemonclick.Onclickpay(obj.getOrder_no(), obj.getTotal(),body,obj.getPay_way());
			}
		});

		// tv_alreadycomplete serves as the delete action and tv_cancel_order as the cancel action;
		// both pass only the numeric order id.
		viewHolder.tv_alreadycomplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemonclick.OnclickDelOrther(obj.getId());
			}
		});

		viewHolder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemonclick.OnclickCancelOrder(obj.getId());
			}
		});

		return view;
	}

	/**
	 * Holds references to one row's child views, filled once when the row is inflated.
	 */
	private static class ViewHolder {
		private TextView tv_store_name;
		private TextView tv_whether_paymoney;
		private NoScrollListView lv_storeproduct;
		private TextView tv_totalmoney;

		private RelativeLayout rl_pay;
		private TextView tv_pay;
		private TextView tv_cancel_order;
		private TextView tv_already_pay;
		private TextView tv_alreadycomplete;
		private TextView tv_look_customerservice;
		private TextView tv_sure_receivegoods;
		private TextView tv_apply_customerservice;
		private RelativeLayout rl_customerservice;

	}

}
