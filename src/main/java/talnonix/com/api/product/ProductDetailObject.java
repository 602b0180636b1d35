/*
 * Product detail bean, Serializable. It holds id, name, thumb, mobile_content, two prices as text,
 * stock and score, plus lists of categories, sale attributes, plain attributes, parameters and
 * photo addresses. The lists are filled through their own setters; of the scalar fields, only id
 * and thumb can be set.
 */
package talnonix.com.api.product;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailObject implements Serializable {
	private int id;
	private String name;
	private String thumb;
	private String mobile_content;
	/**
	 * Both prices are strings, so any arithmetic must parse them first.
	 */
	private String unit_price;
	private String market_price;
	private int stock;
	private int score;
	private List<CategoryObject> list_category;
	/**
	 * Sale attribute groups. The attr argument of CartNetworkData joins one chosen value uid from
	 * each of these groups with ",".
	 */
	private List<AttrSaleObject> list_AttrSaleObject;
	/**
	 * Same type as the sale groups, but a separate list holding the plain attributes.
	 */
	private List<AttrSaleObject> list_attrObject;
	private List<Group_attrObject> list_Group_attrObject;
	/**
	 * Photo addresses held as plain strings, not as PhotoObject items.
	 */
	private List<String> photoList;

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

	public String getMobile_content() {
		return mobile_content;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public int getStock() {
		return stock;
	}

	public int getScore() {
		return score;
	}

	public void setList_category(List<CategoryObject> list_category) {
		this.list_category = list_category;
	}

	public List<AttrSaleObject> getList_AttrSaleObject() {
		return list_AttrSaleObject;
	}

	public void setList_AttrSaleObject(List<AttrSaleObject> list_AttrSaleObject) {
		this.list_AttrSaleObject = list_AttrSaleObject;
	}

	public List<AttrSaleObject> getList_attrObject() {
		return list_attrObject;
	}

	public void setList_attrObject(List<AttrSaleObject> list_attrObject) {
		this.list_attrObject = list_attrObject;
	}

	public void setList_Group_attrObject(List<Group_attrObject> list_Group_attrObject) {
		this.list_Group_attrObject = list_Group_attrObject;
	}

	public List<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}
}
