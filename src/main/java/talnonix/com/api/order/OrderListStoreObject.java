/*
 * One order: id, order number, shop name, numeric status with its display name, total as text and
 * pay_way. Its products are OrderListStoreProductObject items, which OrderNetworkData.getOrderData
 * attaches after the order itself has been mapped.
 */
package talnonix.com.api.order;

import java.util.List;

/**
 * 订单 (one store order with its products)
 */
public class OrderListStoreObject {
	private int id;
	private String order_no;
	private String shop_name;
	/**
	 * The same numeric code that getOrderData takes as a filter, where -1 means all. status_name
	 * holds its text.
	 */
	private int status;
	private String status_name;
	private String total;
	private int pay_way;
	/**
	 * Null until setList_OrderListStoreProduct is called.
	 */
	private List<OrderListStoreProductObject> list_OrderListStoreProduct;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getShop_name() {
		return shop_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getTotal() {
		return total;
	}

	public int getPay_way() {
		return pay_way;
	}

	public List<OrderListStoreProductObject> getList_OrderListStoreProduct() {
		return list_OrderListStoreProduct;
	}

	public void setList_OrderListStoreProduct(List<OrderListStoreProductObject> list_OrderListStoreProduct) {
		this.list_OrderListStoreProduct = list_OrderListStoreProduct;
	}
}
