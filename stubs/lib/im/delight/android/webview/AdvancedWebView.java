// Stand-in for com.github.delight-im:Android-AdvancedWebView 3.x (not served here): AdvancedWebView, a WebView whose
// loadHtml(html, baseUrl) loads the HTML through loadDataWithBaseURL, as the library does.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadHtml(String html, String baseUrl) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }
}
