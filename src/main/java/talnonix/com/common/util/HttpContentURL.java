/*
 * Builds the server's API endpoint URLs once, when the class is first loaded, from
 * CommonUtil.HttpURL and CommonUtil's lang_id, and groups the operation names for each endpoint in
 * a nested class of string constants. The URL fields depend on base_url and lang_id being
 * initialised first, which their position above every URL field ensures, since static fields
 * initialise in source order. Each URL ends in a query string that starts with lang_id, so any
 * further parameter has to be joined with "&" rather than "?".
 */
package talnonix.com.common.util;

public class HttpContentURL {
	/**
	 * Normalised once: a single trailing slash is removed so the "/Api/..." suffixes below do not
	 * produce a double slash.
	 */
	private static String base_url = base_Myurl(CommonUtil.HttpURL);
	/**
	 * Read once at class load; the URL strings below keep the language value captured here even if
	 * CommonUtil's lang_id changes later, because nothing rebuilds them.
	 */
	private static String lang_id = CommonUtil.getInstance().lang_id;

	/**
	 * Returns url unchanged unless it ends in "/"; then only that one slash is cut off, so "root/"
	 * becomes "root" but "root//" becomes "root/". A null url throws NullPointerException from
	 * endsWith, which would fail initialisation of the whole class.
	 */
	private static String base_Myurl(String url) {
		String myUrl = url;
		if (url.endsWith("/")) {
			// Because url ends with "/", lastIndexOf finds that final character, so the substring
			// keeps everything before it.
			int lastindex = url.lastIndexOf("/");
			myUrl = url.substring(0, lastindex);
		}
		return myUrl;

	}

	/**
	 * Product endpoint; with base "root" this is "root/Api/Product/?lang_id=" followed by the
	 * captured language value.
	 */
	public static String product = base_url + "/Api/Product/?lang_id=" + lang_id;
	/**
	 * Operation names used with the Product endpoint; every constant here holds a string identical
	 * to its own name, as in the other groups.
	 */
	public final static class Product_MethodName {
		public static final String getProducts = "getProducts";
		public static final String getProductCategory = "getProductCategory";
		public static final String getProductBrand = "getProductBrand";
		public static final String getProductView = "getProductView";
		public static final String getProductComments = "getProductComments";
		public static final String addProductComments = "addProductComments";
		public static final String addProductAppointment = "addProductAppointment";
		public static final String getAppointmentList = "getAppointmentList";
	}

	public static String region = base_url + "/Api/Region/?lang_id=" + lang_id;
	public final static class Region_MethodName {
		public static final String getCity = "getCity";
	}

	/**
	 * Cart endpoint, built the same way as product from the normalised base and the captured
	 * language.
	 */
	public static String cart = base_url + "/Api/Cart/?lang_id=" + lang_id;
	/**
	 * Cart operations covering cart contents, checkout, freight, addresses and closing or
	 * cancelling an order; each value again equals the constant's name.
	 */
	public final static class Cart_MethodName {
		public static final String getPayType = "getPayType";
		public static final String getCarts = "getCarts";
		public static final String addCart = "addCart";
		public static final String remove = "remove";
		public static final String changeNum = "changeNum";
		public static final String getCartOrder = "getCartOrder";
		public static final String saveOrder = "saveOrder";
		public static final String freight = "freight";
		public static final String saveAddress = "saveAddress";
		public static final String memberAddressList = "memberAddressList";
		public static final String delMemberAddress = "delMemberAddress";
		public static final String fastBuy = "fastBuy";
		public static final String saveOrderClose = "saveOrderClose";
		public static final String cancelOrder ="cancelOrder";
	}

	public static String Article = base_url + "/Api/Article/?lang_id=" + lang_id;
	public final static class Article_MethodName {
		public static final String getArticleCategory = "getArticleCategory";
		public static final String getArticles = "getArticles";
		public static final String getArticleView = "getArticleView";
		public static final String getArticlePote = "getArticlePote";
		public static final String getArticleColumn = "getArticleColumn";
		public static final String getArticleComments = "getArticleComments";
		public static final String saveArticleComment = "saveArticleComment";
		public static final String saveArticleReplay = "saveArticleReplay";
	}
	
	
	public static String Download = base_url + "/Api/Download/?lang_id=" + lang_id;
	public final static class Download_MethodName {
		public static final String getDownloadCategory = "getDownloadCategory";
		public static final String getDownload = "getDownload";
		public static final String getDownloadColumn = "getDownloadColumn";
	}
	
	public static String Links = base_url + "/Api/Links/?lang_id=" + lang_id;
	public final static class Links_MethodName {
		public static final String getLinksPote = "getLinksPote";
		public static final String getLinksCategory = "getLinksCategory";
		public static final String getLinksList = "getLinksList";
	}
	
	public static String Navigation = base_url + "/Api/Navigation/?lang_id=" + lang_id;
	public final static class Navigation_MethodName {
		public static final String getNavigation = "getNavigation";		
	}
	
	public static String Web = base_url + "/Api/Web/?lang_id=";
	public final static class Web_MethodName {
		public static final String getWebSet = "getWebSet";	
	}
	
	public static String Pages = base_url + "/Api/Pages/?lang_id=" + lang_id;
	public final static class Pages_MethodName {
	   public static final String getPages = "getPages";	
	   public static final String getPagesPote = "getPagesPote";	
	   public static final String getPagesColumn = "getPagesColumn";	
	   public static final String getPagesView = "getPagesView";
	}
	
	/**
	 * Order endpoint; like the other URL fields it is public, static and not final, so an
	 * assignment anywhere changes the URL for every later reader.
	 */
	public static String Order = base_url + "/Api/Order/?lang_id=" + lang_id;
	public final static class Order_MethodName {
		public static final String getOrder = "getOrder";
		public static final String delUserOrder = "delUserOrder";
		public static final String applyListInfo = "applyListInfo";
		public static final String saveApplyService = "saveApplyService";
	}
	
	public static String Register = base_url + "/Api/Register/?lang_id=" + lang_id;
	public final static class Register_MethodName {
		public static final String MemberRegister = "MemberRegister";	
	}
	
	public static String Login = base_url + "/Api/Login/?lang_id=" + lang_id;
	public final static class Login_MethodName {
		public static final String login = "login";	
	}
	
	public static String Member = base_url + "/Api/Member/?lang_id=" + lang_id;
	public final static class Member_MethodName {
		public static final String getMemberSigns  = "getMemberSigns";	
		public static final String addSign  = "addSign";	
		public static final String uploadImg  = "uploadImg";	
		public static final String bindingPhone  = "bindingPhone";	
		public static final String saveMemberInfo  = "saveMemberInfo";	
		public static final String sendEmails = "sendEmails";	
		public static final String smsSend  = "smsSend";	
		public static final String smsCheck  = "smsCheck";	
		public static final String savePwd  = "savePwd";	
		public static final String saveLoginPwd  = "saveLoginPwd";	
	}
	
	public static String WebAd = base_url + "/Api/WebAd/?lang_id=" + lang_id;
	public final static class WebAd_MethodName {
		public static final String getAdList   = "getAdList";	
		public static final String getWebAdSeat   = "getWebAdSeat";	
	}
	
	public static String Company = base_url + "/Api/Company/?lang_id=" + lang_id;
	public final static class Company_MethodName {
		public static final String getCompanyList = "getCompanyList";
	}
	
	public static String Store = base_url + "/Api/Store/?lang_id=" + lang_id;
	public final static class Store_MethodName {
		public static final String getStoreList = "getStoreList";
	}
	
	/**
	 * WebMessage endpoint; a new group follows the same pattern of a URL field built from base_url
	 * plus lang_id and a nested final class of name constants.
	 */
	public static String WebMessage = base_url + "/Api/WebMessage/?lang_id=" + lang_id;
	public final static class WebMessage_MethodName {
		public static final String addMessage = "addMessage";
	}
}
