/*
 * Holds one entry of a product list: id, name, thumbnail, the two prices, and lists of
 * Column_Object and PhotoObject items.
 */
package talnonix.com.api.product;

import java.util.List;

/**
 * 商品列表项
 */
public class ProductListObject {
	private int id;
	private String name;
	private String thumb;
	/**
	 * Both prices are strings, so any arithmetic or comparison on them needs parsing first.
	 */
	private String unit_price;
	private String market_price;
	private List<Column_Object> list_column;
	private List<PhotoObject> list_photo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setList_column(List<Column_Object> list_column) {
		this.list_column = list_column;
	}

	public void setList_photo(List<PhotoObject> list_photo) {
		this.list_photo = list_photo;
	}
}
