/*
 * A product category with id, name and a pid string. Only id can be set.
 */
package talnonix.com.api.product;

/**
 * 商品分类
 */
public class ProductCategoryObject {
	private String id;
	private String name;
	private String pid;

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
