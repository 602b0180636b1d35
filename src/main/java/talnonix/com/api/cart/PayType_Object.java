/*
 * Mutable bean describing one payment method: seller identifiers and keys, a notification address,
 * numeric type and status codes, and an attached App_Wx_Object. Every field has a plain getter and
 * setter that store and return the value with no checks or conversion.
 */
package talnonix.com.api.cart;

import talnonix.com.api.order.App_Wx_Object;

/**
 * 支付方式
 * @class   PayType_Object
 * @extends Object
 */
public class PayType_Object {
	
	/**
	 * Numeric fields read as 0 until their setter runs; the string fields and app_wx_object read
	 * as null until set.
	 */
	private int id;
	private String seller_pid;
	private String seller_key;
	private String notify_url;
	private String seller;
	private int web_id;
	private String private_keys;
	private int type;
	private int status;
	private int status_data;
	/**
	 * Held by reference: the setter keeps the given instance and the getter hands back that same
	 * instance.
	 */
	private App_Wx_Object app_wx_object;
	
	public App_Wx_Object getApp_wx_object() {
		return app_wx_object;
	}
	public void setApp_wx_object(App_Wx_Object app_wx_object) {
		this.app_wx_object = app_wx_object;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getPrivate_keys() {
		return private_keys;
	}
	public void setPrivate_keys(String private_keys) {
		this.private_keys = private_keys;
	}
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public String getSeller_key() {
		return seller_key;
	}
	public void setSeller_key(String seller_key) {
		this.seller_key = seller_key;
	}
	public String getSeller_pid() {
		return seller_pid;
	}
	public void setSeller_pid(String seller_pid) {
		this.seller_pid = seller_pid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus_data() {
		return status_data;
	}
	public void setStatus_data(int status_data) {
		this.status_data = status_data;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getWeb_id() {
		return web_id;
	}
	public void setWeb_id(int web_id) {
		this.web_id = web_id;
	}
}
