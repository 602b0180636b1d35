/*
 * A product column: id and name as strings, with name read-only.
 */
package talnonix.com.api.product;

/**
 * 商品栏目
 */
public class Column_Object {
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
