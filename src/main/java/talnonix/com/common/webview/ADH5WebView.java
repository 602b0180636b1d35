package talnonix.com.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The shell's WebView: it reports its scrolls and over-scrolls to its listener.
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

	public void init(Context context) {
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
