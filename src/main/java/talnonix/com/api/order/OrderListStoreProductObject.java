/*
 * One product line of an order: id, name, price as text, quantity, and service_no, the after-sales
 * number that applyListInfo also takes.
 */
package talnonix.com.api.order;

/**
 * 订单商品
 */
public class OrderListStoreProductObject {
	private int id;
	private String name;
	private String price;
	private int num;
	private String service_no;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public String getService_no() {
		return service_no;
	}
}
