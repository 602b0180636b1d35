package talnonix.com.controller.react;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import talnonix.com.common.util.CommonUtil;
import talnonix.com.ui.article.ArticleListViewActivity;
import talnonix.com.ui.friendLinks.FriendLinks_first_ListViewActivity;
import talnonix.com.ui.onepage.OnePagesListViewActivity;
import talnonix.com.ui.product.Product_FirstCategory_Activity;

/**
 * Opens the shop site's list links (Product, Article, Pages, Links index) in their native screens.
 */
public class JumpToActivity {
	private static final JumpToActivity instance = new JumpToActivity();

	public static JumpToActivity getInstance() {
		return instance;
	}

	/**
	 * @return true when the link was a list of the shop's site and its screen was opened
	 */
	public boolean getJumpType(Context context, String url) {
		String base = CommonUtil.HttpURL.endsWith("/") ? CommonUtil.HttpURL : CommonUtil.HttpURL + "/";
		// getMainColumn reads the column's path and its query, relative to the site
		if (!url.startsWith(base) || url.indexOf("?") == -1) {
			return false;
		}
		Map<String, String> map = CommonUtil.getInstance().getMainColumn(url.substring(base.length()), "");
		if (map == null) {
			return false;
		}
		Class<?> screen;
		String column = map.get("main_column");
		if (column.equals("product")) {
			screen = Product_FirstCategory_Activity.class;
		} else if (column.equals("article")) {
			screen = ArticleListViewActivity.class;
		} else if (column.equals("pages")) {
			screen = OnePagesListViewActivity.class;
		} else {
			screen = FriendLinks_first_ListViewActivity.class;
		}
		Bundle pBundle = new Bundle();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			pBundle.putString(entry.getKey(), entry.getValue());
		}
		Intent intent = new Intent(context, screen);
		intent.putExtra(JumpUtil.Param.map, pBundle);
		intent.putExtra(JumpUtil.Param.keywords, pBundle.getString(JumpUtil.Param.keywords));
		context.startActivity(intent);
		return true;
	}
}
