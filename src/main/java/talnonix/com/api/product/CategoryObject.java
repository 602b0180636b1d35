/*
 * A category the product belongs to, kept in ProductDetailObject's category list. It holds id and
 * name and is Serializable along with the product.
 */
package talnonix.com.api.product;

import java.io.Serializable;

/**
 * 商品所属分类
 */
public class CategoryObject implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
