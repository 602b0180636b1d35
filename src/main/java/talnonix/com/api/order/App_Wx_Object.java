/*
 * WeChat payment settings, held in two private string fields: appid and mch_id.
 */
package talnonix.com.api.order;

/**
 * 微信支付设置
 */
public class App_Wx_Object {
	private String appid;
	private String mch_id;
}
