/*
 * One product parameter as a name and value pair, both read-only; Serializable.
 */
package talnonix.com.api.product;

import java.io.Serializable;

/**
 * 商品参数
 */
public class Group_attrObject implements Serializable {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
