/*
 * A product attribute group used both for the sale attributes a buyer picks and for plain
 * attributes. It holds id, name and the group's values as valsObject items, set through
 * setList_vals.
 */
package talnonix.com.api.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性组 (attrSale/attrList)
 */
public class AttrSaleObject implements Serializable {
	private String id;
	private String name;
	private List<valsObject> list_vals;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public List<valsObject> getList_vals() {
		return list_vals;
	}

	public void setList_vals(List<valsObject> list_vals) {
		this.list_vals = list_vals;
	}
}
