/*
 * Serializable bean holding one value inside a product detail's attrSale or attrList group.
 * ProductNetworkData fills a list of these from each group's vals array through MapToBeanUtil, one
 * bean per array entry. Every field is a String, including ids, flags and the sort order.
 */
package talnonix.com.api.product;

import java.io.Serializable;

/**
 * 详情商品属性中的 attrList/attrSale里面对象属性值
 */
public class valsObject implements Serializable{
	private String attr_id; 				//属性ID
	private String uid;						//扩展属性ID
	private String id;						//商品自增ID
	/**
	 * selected keeps the raw text from the response, and no conversion to boolean happens here.
	 */
	private String selected;				//是否选中
	private String attr_val;				//属性值
	private String diy_name;				//自定义文字
	/**
	 * orderid is text, so "10" sorts before "9" unless it is parsed first.
	 */
	private String orderid;					//排序
	private String is_system;				//是否系统属性 0 否 1是
	private String lang_id;					//语言编号
	private String web_id;					//站点编号
	
	public String getAttr_id() {
		return attr_id;
	}
	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
	public String getAttr_val() {
		return attr_val;
	}
	public void setAttr_val(String attr_val) {
		this.attr_val = attr_val;
	}
	public String getDiy_name() {
		return diy_name;
	}
	public void setDiy_name(String diy_name) {
		this.diy_name = diy_name;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getIs_system() {
		return is_system;
	}
	public void setIs_system(String is_system) {
		this.is_system = is_system;
	}
	public String getLang_id() {
		return lang_id;
	}
	public void setLang_id(String lang_id) {
		this.lang_id = lang_id;
	}
	public String getWeb_id() {
		return web_id;
	}
	public void setWeb_id(String web_id) {
		this.web_id = web_id;
	}
	
	
}
