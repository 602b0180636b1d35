/*
 * Turns a navigation request from React Native into an Android activity launch. The request is a
 * map with controller, viewType and optional params. jumpData reads the strings with getValue,
 * where missing keys become empty strings, and converts params into a Bundle. It then walks one
 * if/else chain in which the first matching controller/viewType pair wins, and returns whether any
 * branch matched. Every launch adds FLAG_ACTIVITY_NEW_TASK because the context passed in can be
 * the application context rather than an Activity. Order and cart requests first check for a
 * stored user id and open the login screen when there is none.
 */
package talnonix.com.controller.react;

import adrian.yali.sh.appointment.ui.CompanyListActivity;
import adrian.yali.sh.store.ui.StoreListActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

import talnonix.com.common.util.TextUtil;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.controller.react.data.WritableMapOrStringUtil;
import talnonix.com.ui.article.ArticleListViewActivity;
import talnonix.com.ui.article.Article_First_DetailViewActivity;
import talnonix.com.ui.cart.CartsListViewActivity;
import talnonix.com.ui.friendLinks.FriendLinks_first_ListViewActivity;
import talnonix.com.ui.more.LeaveWordActivity;
import talnonix.com.ui.more.MoreActivity;
import talnonix.com.ui.onepage.OnePagesListViewActivity;
import talnonix.com.ui.onepage.OnepagesDeatailViewActivity;
import talnonix.com.ui.order.OrderListActivity;
import talnonix.com.ui.product.ProductDetailViewActivity;
import talnonix.com.ui.product.Product_FirstCategory_Activity;
import talnonix.com.ui.user.UserLoginActivity;

public class JumpUtil {
	private Context mContext;

	public JumpUtil(Context context) {
		mContext = context;
	}

	/**
	 * Extra keys shared with the launched activities: map carries the whole params Bundle, and
	 * keywords carries a single string.
	 */
	public static final class Param {
		public static final String mId = "column_id";
		public static final String map = "map";
		public static final String keywords = "keywords";
	}

	/**
	 * Values compared with the controller field. LoginPage, CompanyAddress and StoreAddress are
	 * matched with endsWith, the rest with equals.
	 */
	private static final class Controller {
        //登录
		public static final String LoginPage = "Login";
		//公司地址
		public static final String CompanyAddress = "CompanyList";
		//门店地址
		public static final String StoreAddress = "StoreList";
		//文章
		public static final String Article = "Article";
		//单页
		public static final String Page = "Pages";
		//产品
		public static final String Product = "Product";
		//友情链接
		public static final String Links = "Links";
		//会员
		public static final String Member = "MemberCenter";
		/**
		 * Login holds "Member", while Member holds "MemberCenter"; both route to MoreActivity.
		 * LoginPage ("Login") is the constant that opens UserLoginActivity.
		 */
		public static final String Login = "Member";
		//订单
		public static final String BuyerOrder = "BuyerOrder";
		//购物车
		public static final String Cart = "CartList";
		//留言
		public static final String MessageAdd = "WebMessage";
	}

	/**
	 * Values compared with viewType. List is "index", while PList is "list".
	 */
	private static final class ViewType {
		//列表
		public static final String List = "index";
		//类别列表
		public static final String PList = "list";
		//详情
		public static final String Detail = "view";
		//我的订单
		public static final String user_order = "user_order";
	}

	/**
	 * 针对动态返回跳转进行精细处理
	 * 
	 * @return 真表示处理了，false表示没有处理
	 */
	public boolean jumpData(ReadableMap data) {

        boolean status = false;

		if(data!=null){
			getValue(data, "title");
			String viewType = getValue(data, "viewType");
			// An empty string when the key is absent, so the comparisons below never see null. An
			// empty controller matches no branch, and jumpData returns false.
			String controller = getValue(data, "controller");

			// Kept alongside pBundle because the Pages branch checks the original map for an id
			// key.
			ReadableMap gatMap = null;
			if (data.hasKey("params")) {
				gatMap = data.getMap("params");
			} else {
				gatMap = null;
			}
			// Never null: an empty Bundle is used when params is missing, so the list branches
			// always attach a map extra.
			Bundle pBundle;
			if (gatMap != null) {
				pBundle = WritableMapOrStringUtil.readableMapToBundle(gatMap);
			} else {
				pBundle = new Bundle();
			}

			// endsWith also accepts prefixed names; for example, "UserLogin" ends with "Login" and
			// opens the login screen. These three are tested before any equals check.
			if (controller.endsWith(Controller.LoginPage)) {
				Intent intent = new Intent(mContext, UserLoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.endsWith(Controller.CompanyAddress)) {
				Intent intent = new Intent(mContext,
						CompanyListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.endsWith(Controller.StoreAddress)) {
				Intent intent = new Intent(mContext, StoreListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			}
            //跳转到文章列表
            else if (controller.equals(Controller.Article)
					&& viewType.equals(ViewType.List)) {
				Intent intent = new Intent(mContext,
						ArticleListViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Param.map, pBundle);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Article)
					&& viewType.equals(ViewType.Detail)) {
				Intent intent = new Intent(mContext,
						Article_First_DetailViewActivity.class);
				// Requires params with an id key. Without one, pBundle.get returns null, and
				// toString throws NullPointerException out of jumpData before any activity starts.
				intent.putExtra("id", pBundle.get("id").toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
            }
            //跳转到单页信息
            else if (controller.equals(Controller.Page)
					&& viewType.equals(ViewType.List)) {
				// 带id时直接打开单页详情
				if (gatMap != null && gatMap.hasKey("id")) {
					Intent intent = new Intent(mContext,
							OnepagesDeatailViewActivity.class);
					intent.putExtra("id", pBundle.get("id").toString());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							OnePagesListViewActivity.class);
					intent.putExtra(Param.map, pBundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				status = true;
			}
			//单页详情
			else if (controller.equals(Controller.Page)
					&& viewType.equals(ViewType.Detail)) {
				Intent intent = new Intent(mContext,
						OnepagesDeatailViewActivity.class);
				intent.putExtra("id", pBundle.get("id").toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Product)
					&& viewType.equals(ViewType.List)) {
				Intent intent = new Intent(mContext,
						Product_FirstCategory_Activity.class);
				intent.putExtra(Param.map, pBundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Bundle.getString returns null when keywords is absent or is not a string, so the
				// activity must allow a null extra.
				intent.putExtra(Param.keywords,pBundle.getString(Param.keywords));
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Product)
					&& viewType.equals(ViewType.PList)) {
				Intent intent = new Intent(mContext,
						Product_FirstCategory_Activity.class);
				intent.putExtra(Param.map, pBundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Param.keywords,pBundle.getString(Param.keywords));
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Product)
					&& viewType.equals(ViewType.Detail)) {
				Intent intent = new Intent(mContext,
						ProductDetailViewActivity.class);
				intent.putExtra("id", pBundle.get("id").toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Links)
					&& viewType.equals(ViewType.List)) {
				Intent intent = new Intent(mContext,
						FriendLinks_first_ListViewActivity.class);
				intent.putExtra(Param.map, pBundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.Links)
					&& viewType.equals(ViewType.Detail)) {
				// Launches nothing, yet still reports the request as handled, so the caller gets
				// true with no screen change.
				status = true;
			} else if (controller.equals(Controller.Login)
					|| controller.equals(Controller.Member)) {
				Intent intent = new Intent(mContext, MoreActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			} else if (controller.equals(Controller.BuyerOrder)
					&& viewType.equals(ViewType.user_order)) {
				// 判断用户是否登录
				if (TextUtil.isNull(new UserInfoSharedPreferences(mContext)
						.getUid())) {
					Intent intent2 = new Intent(mContext,
							UserLoginActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent2);
				} else {
					Intent intent = new Intent(mContext,
							OrderListActivity.class);
					intent.putExtra("status", "-1");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				status = true;
			} else if (controller.equals(Controller.Cart)) {
				// Same login gate as the order branch: no uid opens login, otherwise the cart
				// opens.
				if (TextUtil.isNull(new UserInfoSharedPreferences(mContext)
						.getUid())) {
					Intent intent2 = new Intent(mContext,
							UserLoginActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent2);
				} else {
					Intent intent = new Intent(mContext,
							CartsListViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				status = true;
			} else if (controller.equals(Controller.MessageAdd)) {
				Intent intent = new Intent(mContext, LeaveWordActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				status = true;
			}
		}
		return status;
	}

	private String getValue(ReadableMap data, String key) {
		// Missing keys give an empty string, so jumpData can compare the values without null
		// checks.
		return data.hasKey(key) ? data.getString(key) : "";
	}
}
