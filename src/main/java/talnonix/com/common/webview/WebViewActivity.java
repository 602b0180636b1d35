/*
 * Shows a page in an in-app WebView under a top bar tinted with the shared nav bar colour. Link
 * taps load in the same view and build its history. Both the system back key and the bar's back
 * icon step back through that history before the screen closes.
 */
package talnonix.com.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yundu.yundushanghui.R;

import talnonix.com.common.util.CommonUtil;

/**
 * 内置浏览器: opens the "urlStr" extra; links open in the same view, and back goes back a page
 * before it closes the screen.
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// The colour is read once, at creation; a later change to CommonUtil.navBarBgColor does
		// not recolour a screen that is already open.
		findViewById(R.id.rl_top_bar).setBackgroundColor(CommonUtil.navBarBgColor);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the icon through onBackPressed, so it steps back through the history the
				// same way the back key does.
				onBackPressed();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps it in this view instead of
				// passing it to an outside browser.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("urlStr"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
