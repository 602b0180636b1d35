/*
 * One cart line: the product name, the price as text, the quantity, and the chosen attribute
 * values as one string. All are read-only.
 */
package talnonix.com.api.cart;

/**
 * 购物车中的一个商品
 */
public class CartListObject {
	private String name;
	private String price;
	private int num;
	private String attr_val;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public String getAttr_val() {
		return attr_val;
	}
}
