package talnonix.com.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.yundu.yundushanghui.R;

import talnonix.com.common.util.CommonUtil;

/**
 * The shell's WebView: it reports its scrolls and over-scrolls to its listener, and is the page's
 * mycolor object, which hands the page's header colours to the app's bars.
 */
public class ADH5WebView extends WebView {
	private MysetonScrollChanged mysetonScrollChanged;

	public interface MysetonScrollChanged {
		void getMyonScrollChanged(int l, int t, int oldl, int oldt);

		void myonOverScrolled(Boolean b);
	}

	public ADH5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Activity mActivity;

	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface" })
	public void init(Context context) {
		mActivity = (Activity) context;
		// 将本对象映射为JS中的 mycolor 对象
		addJavascriptInterface(this, "mycolor");
	}

	/** The header's CSS background colour becomes the bars' colour; a transparent one is skipped. */
	@JavascriptInterface
	public void getNavBarColor(String cssColor) {
		final Integer color = parseCssColor(cssColor);
		if (color != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.navBarBgColor = color;
					mActivity.findViewById(R.id.hh5_top).setBackgroundColor(color);
				}
			});
		}
	}

	/** The title's CSS colour becomes the bars' text colour, and the top bar's back button's. */
	@JavascriptInterface
	public void getNavBarTitleColor(String cssColor) {
		final Integer color = parseCssColor(cssColor);
		if (color != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtil.navBarTitleTextColor = color;
					((ImageView) mActivity.findViewById(R.id.hh5_back)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
				}
			});
		}
	}

	/** "rgb(28, 171, 176)", "rgba(0, 0, 0, 0.5)" or "#1cabb0"; null when unreadable or transparent. */
	private static Integer parseCssColor(String css) {
		try {
			int color;
			if (css.startsWith("rgb")) {
				String[] v = css.substring(css.indexOf('(') + 1, css.indexOf(')')).split(",");
				float alpha = v.length > 3 ? Float.parseFloat(v[3].trim()) : 1;
				color = Color.argb(Math.round(alpha * 255), Integer.parseInt(v[0].trim()),
						Integer.parseInt(v[1].trim()), Integer.parseInt(v[2].trim()));
			} else {
				color = Color.parseColor(css.trim());
			}
			return Color.alpha(color) == 0 ? null : color;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void setMysetonScrollChanged(MysetonScrollChanged mysetonScrollChanged) {
		this.mysetonScrollChanged = mysetonScrollChanged;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mysetonScrollChanged != null) {
			mysetonScrollChanged.getMyonScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (mysetonScrollChanged != null) {
			mysetonScrollChanged.myonOverScrolled(clampedY);
		}
	}
}
