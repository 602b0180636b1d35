/*
 * A product brand: id and name as strings. Only id can be set.
 */
package talnonix.com.api.product;

/**
 * 商品品牌
 */
public class ProductBrandObject {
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
