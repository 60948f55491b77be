/*
 * Renders payment HTML from the "html" extra in a JavaScript-enabled web view and returns text
 * from the result page to the caller. The chrome client hides the spinner near full progress and
 * keeps the web view hidden while it shows the shop domain or a blank page. When a page finishes
 * on one of the two 3-D Secure result addresses, the view client injects script that passes an
 * element's text to HtmlBridge. HtmlBridge puts that text back into the "html" extra, sets
 * RESULT_OK and finishes.
 */
package com.zenrono.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrono.R;
import com.zenrono.helpers.ToolbarController;

import im.delight.android.webview.AdvancedWebView;

public class WebPaymentActivity extends BaseActivity {

    private AdvancedWebView webView;
    private View loadingView;
    private ToolbarController toolbar;
    private String htmlContent;

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress of 99 or 100 counts as loaded; below 99 the loading view stays visible.
                loadingView.setVisibility(progress >= 99 ? View.GONE : View.VISIBLE);
                // A null URL also hides the web view, so nothing is shown until a URL outside the
                // shop domain is loaded.
                if (WebPaymentActivity.this.webView.getUrl() != null
                        && !WebPaymentActivity.this.webView.getUrl().startsWith("https://shop.example")
                        &&
                        !WebPaymentActivity.this.webView.getUrl().contains("about:blank"))
                    WebPaymentActivity.this.webView.setVisibility(View.VISIBLE);
                else
                    WebPaymentActivity.this.webView.setVisibility(View.GONE);
                super.onProgressChanged(webView, progress);
            }

        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String requestedUrl) {
                super.onPageFinished(view, requestedUrl);
                toolbar.setTitle(view.getTitle(), true);
                Log.e("WebView onPageFinished", webView.getUrl());
                // Extraction runs only on exact matches, so a result address with a query string
                // or a trailing slash does not trigger it.
                if
                (webView.getUrl().contentEquals(
                        "https://shop.example/checkout/payment-threedsecure/error"
                ) || webView.getUrl().contentEquals(
                        "https://shop.example/checkout/payment-threedsecure/success"
                ))
                    view.loadUrl("javascript:HTMLOUT.processHTML(document." +
                            "getElementById(\"x246\").innerText);");
            }
        };
    }

    private void bindViews() {
        htmlContent = getIntent().getStringExtra("html");
        loadingView = findViewById(R.id.view_loading);
        webView = findViewById(R.id.activity_payment_web);
        toolbar = new ToolbarController(this, true);
    }

    private void setupPayment() {
        setupToolbar();
        configureWebView();
    }

    private void setupToolbar() {
        toolbar.setTitle(webView.getTitle(),
                true);
        toolbar.showBackButton();
    }

    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The name HTMLOUT must match the object that the script injected in onPageFinished calls.
        webView.addJavascriptInterface(new HtmlBridge(this), "HTMLOUT");
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.loadHtml(htmlContent, "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        bindViews();
        setupPayment();
    }

    final class HtmlBridge {
        Context context;

        HtmlBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void processHTML(String html) {
            Log.e("httttml", html);
            // Reuses the launching intent as the result, so its other extras go back too, and
            // "html" is overwritten with the extracted text.
            Intent intent = getIntent();
            intent.putExtra("html", html);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
