package talnonix.com.common.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull refreshes only when the view it holds (the page) is scrolled to its top.
 */
public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
	private View mViewGroup;

	public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewGroup(View viewGroup) {
		this.mViewGroup = viewGroup;
	}

	@Override
	public boolean canChildScrollUp() {
		if (mViewGroup != null) {
			return mViewGroup.getScrollY() > 0;
		}
		return super.canChildScrollUp();
	}
}
