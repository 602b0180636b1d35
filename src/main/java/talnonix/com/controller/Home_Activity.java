/*
 * Shows the site's start page in a web view with pull-to-refresh and page caching; the page URL is
 * built from the base URL, the language id and the stored signs. Link clicks never let the web
 * view navigate by itself. Start-page links load at once, and mailto:, geo: and tel: links go to
 * the system. Other links, unless dropped as a fast repeat, are offered to JumpToActivity and
 * otherwise HEAD-checked on a worker thread, whose result returns through the handler as the error
 * screen or a load. WebJump counts those checked loads and keeps the top back bar visible while it
 * is above zero.
 */
package talnonix.com.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yundu.yundushanghui.R;

import java.io.File;
import java.io.IOException;

import talnonix.com.common.customview.ScrollSwipeRefreshLayout;
import talnonix.com.common.net.CheckNet;
import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.ErrorActivity;
import talnonix.com.common.util.ExitApplication;
import talnonix.com.common.util.FastClickTime;
import talnonix.com.common.util.TextUtil;
import talnonix.com.common.webview.ADH5WebView;
import talnonix.com.content.UserInfoSharedPreferences;
import talnonix.com.content.WebSetSP;
import talnonix.com.controller.react.JumpToActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class Home_Activity extends Activity {
	private RelativeLayout hh5_top;
	private ImageView hh5_back;
	private ADH5WebView webView; // 界面长核心控件
	private ScrollSwipeRefreshLayout swipeLayout; // 刷新组件

	private UserInfoSharedPreferences usershare;
	private WebSetSP webSetSP;
	private String urlString;
	private String signs = "";
	private JumpToActivity ylWebContent = JumpToActivity.getInstance();
	/**
	 * Counts checked link loads not yet undone by a back action; the top bar is shown while it is
	 * positive.
	 */
	private int WebJump = 0;
	private String appCacheDir = "";
	private String lang_id = CommonUtil.getInstance().lang_id;// 语言

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility", "JavascriptInterface" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		usershare = new UserInfoSharedPreferences(Home_Activity.this);
		webSetSP = new WebSetSP(Home_Activity.this);
		// The stored language id replaces the default only when it is nonzero.
		if (!TextUtil.isNull(String.valueOf(webSetSP.getLang_id()))
				&& webSetSP.getLang_id() != 0) {
			lang_id = String.valueOf(webSetSP.getLang_id());
		}
		// With no stored signs the URL carries an empty "signs=".
		if (!TextUtil.isNull(usershare.getSigns())) {
			signs = usershare.getSigns();
		}

		// For a base URL of host/app/, language 1 and no signs, base_Myurl strips the trailing
		// slash and this gives host/app?lang_id=1&signs=.
		urlString = base_Myurl(CommonUtil.HttpURL) + "?lang_id=" + lang_id
				+ "&signs=" + signs;

		swipeLayout = (ScrollSwipeRefreshLayout) findViewById(R.id.swipe_container);
		// 设定下拉圆圈的颜色
		swipeLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		hh5_top = (RelativeLayout) findViewById(R.id.hh5_top);
		hh5_back = (ImageView) findViewById(R.id.hh5_back);

		webView = (ADH5WebView) findViewById(R.id.webview_custom);
		webView.setWebChromeClient(new MyWebChromeClient());
		// MyWebViewClient重写父类的方法，点击网页上的链接的话，可以在自己的webview中生效
		webView.setWebViewClient(new MyWebViewClient());
		// 启用支持JavaScript
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webView.init(Home_Activity.this);

		// Online, the cache goes to an H5cache folder on external storage when that is mounted,
		// else to the app's private H5cache directory, with a 10 MB limit (10,485,760 bytes).
		// Offline, cached copies are used before the network.
		if (CheckNet.checkNetWorkInfo(Home_Activity.this)) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				appCacheDir = CommonUtil.cachePath + "/H5cache";
				File appCacheDirPath = new File(appCacheDir);
				if (!appCacheDirPath.exists()) {
					appCacheDirPath.mkdirs();
				}
			} else {
				appCacheDir = getApplicationContext().getDir("H5cache",
						Context.MODE_PRIVATE).getPath();
			}
			// 设置缓存模式
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.getSettings().setAppCachePath(appCacheDir);// 缓存路径
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓存大小
			webView.loadUrl(urlString);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.loadUrl(urlString);
		}

		hh5_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the back key, this decrement has no floor, so the bar hides only when the
				// count lands exactly on zero.
				WebJump--;
				webView.goBack();
				if (WebJump == 0) {
					hh5_top.setVisibility(View.GONE);
				}
			}
		});

		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webView.reload();
			}
		});
		swipeLayout.setViewGroup(webView);

		webView.setMysetonScrollChanged(new ADH5WebView.MysetonScrollChanged() {

			@Override
			public void getMyonScrollChanged(int l, int t, int oldl, int oldt) {

			}

			@Override
			public void myonOverScrolled(Boolean b) {
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			if (WebJump > 0) {
				WebJump--;
			}
			if (WebJump == 0) {
				hh5_top.setVisibility(View.GONE);
			}

			// Start-page detection ignores a slash before the query, so host/app/?lang_id=1&signs=
			// matches a urlString of host/app?lang_id=1&signs=. On that page, or when the web view
			// has no URL, the first press shows a short toast and a second quick press ends the
			// app; on any other page the key only goes back.
			if (!TextUtil.isNull(webView.getUrl())) {
				String str_web_url = webView.getUrl().replace("/?", "?");
				String baseurlString = urlString.replace("/?", "?");
				if (str_web_url.equals(baseurlString)) {
					if (FastClickTime.isFastDoubleClick()) {
						MobclickAgent.onKillProcess(Home_Activity.this);
						new ExitApplication(Home_Activity.this);
					} else {
						Toast.makeText(Home_Activity.this,
								getResources().getString(R.string.exit_app), 0)
								.show();
					}
				}
			} else if (FastClickTime.isFastDoubleClick()) {
				MobclickAgent.onKillProcess(Home_Activity.this);
				new ExitApplication(Home_Activity.this);
			} else {
				Toast.makeText(Home_Activity.this,
						getResources().getString(R.string.exit_app), 0).show();
			}
			// The back key is consumed in every case, so the system's default back handling never
			// closes this activity.
			ret = true;
		} else {// 其他按键不处理，返回给系统处理
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 基本WebViewClient的定制
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// This runs before any branch, so the page's loading class is removed even for clicks
			// that are then ignored.
			view.loadUrl("javascript:$('html').removeClass('loading')");
			// Links containing /Front/Index/index skip both the fast-click filter and the status
			// check.
			if (url.indexOf("/Front/Index/index") > -1) {
				webView.loadUrl(url);
			} else if (!FastClickTime.isFastHomeClick()) {
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					// getJumpType gets the first chance at the URL. Only when it returns false is
					// the status checked and, through the handler, the page loaded.
					if (!ylWebContent.getJumpType(Home_Activity.this, url)) {
						getRespStatus(url);
					}
				}
			}
			// Since every path returns true, a dropped fast click leaves the current page
			// unchanged.
			return true;// true表示此事件在此处被处理，不需要再广播
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The navigation bar colour is read twice, first from .top and then from header,
			// through the page's mycolor object. The spinner is stopped here as well as in
			// onProgressChanged.
			view.loadUrl("javascript:mycolor.getNavBarColor($(\".top\").css('background-color'))");
			view.loadUrl("javascript:mycolor.getNavBarTitleColor($('.hTitle').css('color'))");
			view.loadUrl("javascript:$('.header_user-modal').removeClass('is-visible')");
			view.loadUrl("javascript:$('.header_signin').removeClass('selected')");
			view.loadUrl("javascript:mycolor.getNavBarColor($('header').css('background-color'))");
			swipeLayout.setRefreshing(false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			String html = "";

			// With html empty, the body of the failed page is blanked.
			view.loadUrl("javascript:document.body.innerHTML=\"" + html + "\"");
		}
	}

	// 设置WebChromeClient,帮助WebView去处理Javascript的对话框，网站图标，网站标题以及网页加载进度
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			// Progress from 0 to 80 shows the refresh spinner and anything above hides it; for
			// example, 50 shows it and 81 hides it. The isRefreshing test avoids setting it again
			// on each update.
			if (progress > 80) {
				swipeLayout.setRefreshing(false);
			} else {
				if (!swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(true);
				}
			}
		}
	}

	// =========404监听====================================================
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// msg.arg1 is the status from getRespStatus and msg.obj the URL it checked.
				int code = msg.arg1;
				if (code == 404) {
					// 跳转到404页面
					Intent intent = new Intent();
					intent.setClass(Home_Activity.this, ErrorActivity.class);
					startActivity(intent);
				} else {
					WebJump++;
					hh5_top.setVisibility(View.VISIBLE);
					// Any status other than 404 counts a jump and loads the checked URL.
					webView.loadUrl((String) msg.obj);
				}
				break;
			case 1:
				Intent intent = new Intent();
				intent.setClass(Home_Activity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Runs the request off the main thread with a new thread and client per call. A URL that the
	 * client cannot request (such as another app's scheme) leads to the error page, as a failed one.
	 */
	private void getRespStatus(final String url) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				try {
					HttpHead request = new HttpHead(url);
					HttpResponse resp = client.execute(request);
					int code = resp.getStatusLine().getStatusCode();
					handler.obtainMessage(0, code, 0, url).sendToTarget();
				} catch (IOException | IllegalArgumentException | IllegalStateException e) {
					handler.obtainMessage(1).sendToTarget();
				} finally {
					// Shutting down the per-call client releases its connections whether the
					// request succeeded or threw.
					client.getConnectionManager().shutdown();
				}
			}
		});
		t.start();
	}

	// 处理url：去掉末尾的"/"
	private String base_Myurl(String url) {
		// Removes only one trailing slash: host/app/ becomes host/app, and host/app// becomes
		// host/app/.
		String Myurl = "";
		int lastindex;
		if (url.endsWith("/")) {
			lastindex = url.lastIndexOf("/");
			Myurl = url.substring(0, lastindex);
		} else {
			Myurl = url;
		}
		return Myurl;
	}

}
