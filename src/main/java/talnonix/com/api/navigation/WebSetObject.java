/*
 * Site settings bean. It holds the configuration strings and int switches, the reply's status and
 * msg, a language list and an App_Tem_Object.
 */
package talnonix.com.api.navigation;

import java.util.List;

/**
 * 商家配置: the data of getWebSet, with msg and status from the reply itself.
 */
public class WebSetObject {
	/**
	 * msg and status have setters, so they can be filled separately from the configuration fields,
	 * which have getters only.
	 */
	private String msg;
	private int status;
	private String lang_id;
	/**
	 * reg_sms, reg_email, is_app_login and is_article_comment are kept as plain ints; the bean
	 * does no conversion to boolean.
	 */
	private int reg_sms;
	private int reg_email;
	private int is_app_login;
	private String app_font_color;
	private String app_nav_color;
	private int is_article_comment;
	private String notify_url;
	private String private_keys;
	private String alipay_partner;
	/**
	 * Can only be set, through setList_language; the bean has no getter for it.
	 */
	private List<Language_Object> list_language;
	private App_Tem_Object app_tem_obj;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLang_id() {
		return lang_id;
	}

	public int getReg_sms() {
		return reg_sms;
	}

	public int getReg_email() {
		return reg_email;
	}

	public int getIs_app_login() {
		return is_app_login;
	}

	public String getApp_font_color() {
		return app_font_color;
	}

	public String getApp_nav_color() {
		return app_nav_color;
	}

	public int getIs_article_comment() {
		return is_article_comment;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getPrivate_keys() {
		return private_keys;
	}

	public String getAlipay_partner() {
		return alipay_partner;
	}

	public void setList_language(List<Language_Object> list_language) {
		this.list_language = list_language;
	}

	public App_Tem_Object getApp_tem_obj() {
		return app_tem_obj;
	}

	public void setApp_tem_obj(App_Tem_Object app_tem_obj) {
		this.app_tem_obj = app_tem_obj;
	}
}
