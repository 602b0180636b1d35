/*
 * Stand-in for a phone's WebView, the parts that Robolectric's ShadowWebView leaves out and the
 * launcher (StartApp) needs: loadUrl("javascript:...") runs script in the page shown and leaves its
 * URL alone, each page loaded goes into the history that goBack() walks back through, and a page
 * given as data (loadDataWithBaseURL) can be read as text. It renders nothing and runs no script.
 */
package shopstub;

import android.webkit.WebView;

import java.util.Map;

import org.jsoup.Jsoup;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class PhoneWebView extends ShadowWebView {
    private String shownData; // the page given as data, until a URL replaces it

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!url.startsWith("javascript:")) {
            super.loadUrl(url, additionalHttpHeaders);
            pushEntryToHistory(url);
            shownData = null;
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        shownData = data;
    }

    /** The page given as data, its HTML without the tags on one line, else the URL shown (or null). */
    public String shown() {
        return shownData == null ? getUrl() : Jsoup.parse(shownData).text();
    }
}
