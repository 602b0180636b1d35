/*
 * Shows server HTML content in a WebView: loadData rewrites the HTML with Jsoup, wraps it in a
 * page whose CSS stretches images to full width, and loads it with CommonUtil.HttpURL as base.
 * During the rewrite each img without its own onclick gets a handler that calls back into this
 * view through the "android_img" JavaScript bridge. Every image's absolute URL is also collected
 * into imgUrls, which toshow uses to open the pager at the tapped picture. Links to the configured
 * site's host stay in the view, and any other link is handed to the system as an ACTION_VIEW
 * intent.
 */
package talnonix.com.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import talnonix.com.common.util.CommonUtil;
import talnonix.com.common.util.ImageUtil;
import talnonix.com.common.util.TextUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailWebView extends WebView {
    static final String LOGTAG = "HTML5WebView";

    public DetailWebView(Context context) {
        super(context);
        initView(context);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    /**
     * Kept from construction to start the pager and external-link activities; initView casts it to
     * Activity, so other context types fail there.
     */
    private Context mContext;
    /**
     * Absolute URLs of the images in the content last passed through checkIframe, in document
     * order; toshow searches this list for the tapped image.
     */
    private   List<String> imgUrls = new ArrayList<String>();
    
    @SuppressLint({ "NewApi", "JavascriptInterface" }) 
    private void initView(Context context) {
        mContext = context;
        Activity activity = (Activity) mContext;
        WebViewClient mWebViewClient = new MyWebViewClient();
        super.setWebViewClient(mWebViewClient);
        setWebChromeClient(new MyChromeClient());
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(CommonUtil.cachePath + "detail/");// 设置定位的数据库路径
        settings.setDomStorageEnabled(true);
    
		// 将本对象映射为JS中的 android_img 对象
		addJavascriptInterface(this, "android_img");
    }
    
    /**
     * Every HTML load through this method, loadData included, is wrapped in a page whose style
     * forces each img to the full view width; data goes into the body unchanged.
     */
    @Override  
    public void loadDataWithBaseURL(String baseUrl, String data,  
            String mimeType, String encoding, String failUrl) {  
          
    	StringBuffer sb=new StringBuffer();	 
     	sb.append("<html><head>");
     	  sb.append("\n");

        sb.append("<style type=\"text/css\"> img {width:100%;} </style>");  
    	sb.append("\n");
        sb.append("</head>");  
   	    sb.append("\n");
	   	sb.append("<body width=100%>");
     	
    	sb.append(data);
    	
    	sb.append("</div>");
        
    	sb.append("</body>");
        sb.append("</html>");        
        super.loadDataWithBaseURL(baseUrl, sb.toString(), mimeType,  
            encoding, failUrl);  
    }  
   
    
    /**
     * Rewrites the HTML first so imgUrls matches the content being shown, then loads it with the
     * server URL as base so relative src and href values resolve against the server.
     */
    public void loadData(String data) {
    	String temp=checkIframe(data);
    	    
    	this.loadDataWithBaseURL(CommonUtil.HttpURL, temp, "text/html", "utf-8",  null);
    }
    
 
	/**
	 * 检测视频分辨率，重新设置
	 */
	public String checkIframe(String str) {
		// Only OutOfMemoryError is caught; in that case the input is returned unrewritten, while
		// imgUrls may already hold some of its images.
		try {

			imgUrls.clear(); // the images of this content only
			Document doc = Jsoup.parse(str);
			Elements pngs = doc.select("iframe");
			for (Element element : pngs) {
				String w = element.attr("width");
				String h = element.attr("height");

				// sizes that are not whole numbers (or a zero height) get the default size below
				if (w.matches("\\d+") && h.matches("0*[1-9]\\d*") && (Integer.valueOf(w) / Integer.valueOf(h)) > 1) {
					// Height becomes 256 and width 256 times the whole-number width/height ratio:
					// 1280 by 360 gives 1280/360 = 3, so 768x256, while 640 by 360 gives 1, fails
					// the > 1 test and falls back to 320x256.
					element.attr(
							"width",
							String.valueOf((Integer.valueOf(w) / Integer.valueOf(h)) * 256));
					element.attr("height", "256");
				} else {
					element.attr("width", "320");
					element.attr("height", "256");
				}
			}
			
			Elements imgs = doc.select("img");			
			for (Element element : imgs) {
				String w = element.attr("width");
				String h = element.attr("height");
				
				// Width and height are both removed when either is set, leaving the page CSS to
				// size the image at full width.
				if(!TextUtil.isNull(w)||!TextUtil.isNull(h)){
				  element.removeAttr("width");
				  element.removeAttr("height");
				}
				 String src=element.attr("src");
				 // Stored in absolute form because toshow passes the tapped src through
				 // checkImgUrl before looking it up in this list.
				 imgUrls.add(ImageUtil.checkImgUrl(src));
				 String strClick=element.attr("onclick");
				 // An existing onclick is kept, so such an image does not open the pager, although
				 // its URL is still listed.
				 if(TextUtil.isNull(strClick)){
					 element.attr("onclick", "window.android_img.toshow(this.src)");
				 }
			}
			
			
			str = doc.toString();

		} catch (OutOfMemoryError e) {

		}
		return str;
	}
    
   
    
    /** 
     * 注入JS代码html图片可以沿点击展示 
     */  
   private String imgJS(){
	   String js = "<script type=\"text/javascript\">"; 
	   js+="function(){var objs = document.getElementsByTagName(\"img\"); "; 
	   js+="for(var i=0;i<objs.length;i++)  {" 
			   +"    objs[i].onclick=function()      {"
	                  +"          window.android.toshow(this.src);"
	                  +"      }"
	                  +"  }}";
	   js+="</script>"; 
	   return js;
   }
    
    /**
     * Called from page JavaScript through the android_img bridge with the tapped image's src;
     * Android runs bridge calls on a background thread, not the UI thread. An unlisted URL reaches
     * the pager as index -1.
     */
    @JavascriptInterface
    public void toshow(String img) { //在js中调用window.android_img.toshow(src)，会调用此方法
    	new ImageUtil().showImagePages(mContext,imgUrls,img);
    }
    
    
   


    public class MyChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url,String message, final JsResult result) {
        	
            return super.onJsAlert(view, url, message, result);
        }
    }
    
    private class MyWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never follows a link by itself: site links are
         * loaded here explicitly, others go to whatever app handles them, and if none does the
         * link is only logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(LOGTAG, "shouldOverrideUrlLoading: " + url);
            if (isSiteUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w(LOGTAG, "No activity for url: " + url);
                }
            }
            return true;
        }

        /**
         * True only for http or https URLs whose host equals the host of CommonUtil.HttpURL,
         * ignoring case; port and path are not compared. A mailto: link has no host, so it returns
         * false and goes to an external app.
         */
        private boolean isSiteUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri site = Uri.parse(CommonUtil.HttpURL);
            String scheme = target.getScheme();
            String host = target.getHost();
            return scheme != null && host != null && site.getHost() != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host.equalsIgnoreCase(site.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


}
