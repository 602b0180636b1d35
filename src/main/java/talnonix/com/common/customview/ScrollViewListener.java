/*
 * Callback that receives the scrolled view with its new and old offsets.
 */
package talnonix.com.common.customview;

public interface ScrollViewListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
