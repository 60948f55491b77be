/*
 * Runs a two-step checkout: step 0 picks an address in AddressListFragment, and step 1 shows
 * ReviewFragment, where a gateway or card is chosen. Submitting step 0 posts the address and moves
 * on with the cart parsed from the reply. Submitting step 1 posts the paymentParams built by the
 * review callbacks. A non-card reply clears the stored cart and opens order details, while text
 * passed to onText is shown in a web view; when that view reaches the shop's 3-D Secure result
 * page, the page text returns to ApiRequest through a JavaScript bridge.
 */
package com.zenrono.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenrono.R;
import com.zenrono.callback.ActionCallback;
import com.zenrono.callback.ClickListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.TextCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.AddressListFragment;
import com.zenrono.fragments.ReviewFragment;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.model.Listing;
import com.zenrono.model.Product;
import com.zenrono.model.Session;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ResponseParser;

import im.delight.android.webview.AdvancedWebView;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutActivity extends BaseActivity implements View.OnClickListener, JsonCallback, TextCallback, ValueCallback, ActionCallback, ClickListener {

    private TextView totalText, submitText;
    private AdvancedWebView paymentWebView;
    private Product cart;
    private int stepIndex;
    private ToolbarController toolbarHelper;
    private ApiRequest apiRequest;
    private HashMap<String, String> paymentParams;
    private boolean nonCardPayment;
    private String creditWarning;
    /**
     * Written by the web view client and read by the JavaScript bridge, whose methods run on a
     * WebView thread rather than the main thread. It lets processHTML accept output only from a
     * result page.
     */
    private volatile boolean resultPageShown;

    private static boolean isShopPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "store.example".equals(uri.getHost());
    }

    /**
     * Shipping and billing both use the one selected address, and the flag is sent as 1 to say so.
     */
    private HashMap<String, String> buildCartParams() {
        HashMap<String, String> cartParams = new HashMap<>();
        cartParams.put("cart", AppUtils.getCartNumber());
        cartParams.put("shippingAddressId", String.valueOf(cart.getAddressId()));
        cartParams.put("billingAddressId", String.valueOf(cart.getAddressId()));
        cartParams.put("billingAddressSameAsShipping", "1");
        return cartParams;
    }

    private void bindViews() {
        cart = (Product) getIntent().getSerializableExtra("model");
        creditWarning = getResources().getString(R.string.checkout_review_payment_credit_warning);
        totalText = findViewById(R.id.activity_checkout_total_text);
        submitText = findViewById(R.id.activity_checkout_submit_text);
        paymentWebView = findViewById(R.id.activity_checkout_payment_web);
        toolbarHelper = new ToolbarController(this, true);
        apiRequest = new ApiRequest(this, findViewById(R.id.activity_checkout_frame_layout));
    }

    private void setupViews() {
        submitText.setOnClickListener(this);
        paymentWebView.setVisibility(View.GONE);
        updateTotal();
        showStep(0);
    }

    /**
     * Fragments are tagged with their step index, and an existing one is reused. Otherwise step 0
     * gets an address list that preselects the cart's address, and step 1 gets a review of the
     * cart.
     */
    public void showStep(int index) {
        stepIndex = index;
        String tag = String.valueOf(index);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        Bundle data = new Bundle();
        if (fragment == null) {
            if (index == 0) {
                fragment = new AddressListFragment();
                data.putInt("id", cart.getAddressId());
            } else if (index == 1) {
                fragment = new ReviewFragment();
                data.putSerializable("model", cart);
            }
        }
        // A reused fragment receives an empty bundle here, because data is filled only for newly
        // created fragments.
        fragment.setArguments(data);
        showFragment(fragment, index);
        updateSubmitState();
    }

    private void updateTotal() {
        totalText.setText(AppUtils.formatCurrency(CheckoutActivity.this, cart.getPaymentCurrencyIso(), cart.getTotalPrice()));
        toolbarHelper.showBackButton(this, true);
    }

    private void showFragment(Fragment fragment, int index) {
        String tag = String.valueOf(index);
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        manager.replace(R.id.activity_checkout_container, fragment, tag);
        // Each step is pushed with its index as the tag, which onBackPressed reads back to restore
        // stepIndex.
        manager.addToBackStack(tag);
        manager.commit();
    }

    private void updateSubmitState() {
        toolbarHelper.setTitle(getResources().getStringArray(R.array.checkout_title)[stepIndex], true);
        submitText.setText(getResources().getStringArray(R.array.checkout_submit)[stepIndex]);
        // Step 0 becomes fully opaque only once the address id is non-zero. Step 1 always starts
        // dimmed until a valid card or an enabled gateway sets the alpha to 1.
        submitText.setAlpha(stepIndex == 0 ? cart.getAddressId() != 0 ? 1 : 0.5f : 0.5f);
    }

    private void submitShipping() {
        preparePostRequest();
        apiRequest.setUrl(String.format("user/cart/set-addresses?lang=%s", AppUtils.getLang()));
        apiRequest.setParams(buildCartParams());
        apiRequest.setKeepLoading(false);
        apiRequest.execute();
    }

    private void submitPayment() {
        preparePostRequest();
        apiRequest.setUrl(String.format("user/cart/pay?lang=%s", AppUtils.getLang()));
        apiRequest.setParams(paymentParams);
        // Loading is kept on for the payment call; the chrome client hides it once a page in the
        // web view reaches 100 percent.
        apiRequest.setKeepLoading(true);
        apiRequest.execute();
    }

    /**
     * Shipping and payment share this dimmed POST setup.
     */
    private void preparePostRequest() {
        apiRequest.setDimmed(true);
        apiRequest.setPost();
    }

    private void loadPaymentPage(String pageUrl) {
        paymentWebView.setVisibility(View.VISIBLE);
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge name must match the HTMLOUT object called by the javascript: URL in
        // onPageFinished.
        paymentWebView.addJavascriptInterface(new HtmlOutputBridge(this), "HTMLOUT");
        paymentWebView.setWebChromeClient(createChromeClient());
        paymentWebView.setWebViewClient(createWebViewClient());
        // The argument is HTML text, which is loaded with an empty base URL.
        paymentWebView.loadHtml(pageUrl, "");
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            // Runs 10 ms after progress reached 99 or more; only a value of exactly 100 hides the
            // loading view, so a delayed 99 does nothing.
            private void onLoadComplete(int progress) {
                if (progress == 100) {
                    apiRequest.hideLoading();
                }
            }

            private void updateWebVisibility() {
                // Re-checks the URL after the delay, since the page may have moved to a shop or
                // blank page in the meantime.
                paymentWebView.setVisibility(paymentWebView.getUrl().startsWith("https://store.example") || paymentWebView.getUrl().contains("about:blank") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 99) {
                    new Handler().postDelayed(() -> onLoadComplete(progress), 10);
                } else {
                    // Below 99, the loading view is shown again on every progress update.
                    apiRequest.showLoading();
                }
                // Hide the web view while it shows the shop's own pages or a blank page
                if (paymentWebView.getUrl() == null || paymentWebView.getUrl().startsWith("https://store.example") || paymentWebView.getUrl().contains("about:blank")) {
                    paymentWebView.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(() -> updateWebVisibility(), 10);
                }
                super.onProgressChanged(view, progress);
            }
        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flag is cleared at each page start, so the bridge ignores output from any
                // page other than the result page.
                resultPageShown = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String currentUrl = paymentWebView.getUrl();
                resultPageShown = false;
                // Only the shop's own 3-D Secure error or success pages raise the flag and run the
                // script. The script passes the inner text of that element to HTMLOUT.processHTML.
                if (isShopPage(currentUrl)
                        && (currentUrl.contains("checkout/payment-threedsecure/error")
                        || currentUrl.contains("checkout/payment-threedsecure/success"))) {
                    resultPageShown = true;
                    view.loadUrl("javascript:HTMLOUT.processHTML(document.getElementById(\"x246\").innerText);");
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        bindViews();
        setupViews();
    }

    @Override
    public void onJson(int tag, JSONObject response) {
        try {
            // At step 0 the reply is the updated cart from set-addresses, which replaces the local
            // copy before the review step opens.
            if (stepIndex == 0) {
                cart = ResponseParser.parseCart(response.getJSONObject("cart"));
                showStep(1);
            } else if (nonCardPayment) {
                AppConfig.preferencesEditor.putString("cartNumber", "");
                AppConfig.preferencesEditor.putInt("itemsInCart", 0);
                AppConfig.preferencesEditor.commit();
                Intent intent = new Intent(this, DetailsOrderActivity.class);
                intent.putExtra("type", true);
                intent.putExtra("model", ResponseParser.parseOrder(response));
                startActivityForResult(intent, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from order details closes checkout, passing RESULT_OK back together
        // with the intent that started this activity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible payment page. Otherwise it pops a step, or finishes at the
        // first step, then reads stepIndex back from the tag of the fragment now in the container
        // and clears the address so it must be chosen again.
        if (paymentWebView.getVisibility() == View.VISIBLE) {
            paymentWebView.setVisibility(View.GONE);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                finish();
            }
            stepIndex = Integer.parseInt(getSupportFragmentManager().findFragmentById(R.id.activity_checkout_container).getTag());
            cart.setAddressId(0);
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == submitText) {
            // Step 0 needs a selected address and step 1 needs a built paymentParams; otherwise a
            // snackbar says what is missing, using creditWarning for the payment case.
            if (stepIndex == 0) {
                if (cart.getAddressId() != 0) {
                    submitShipping();
                } else {
                    SnackbarHelper.showError(this, getResources().getString(R.string.checkout_address_select));
                }
            } else if (stepIndex == 1) {
                if (paymentParams != null) {
                    submitPayment();
                } else {
                    SnackbarHelper.showError(this, creditWarning);
                }
            }
            AppUtils.hideKeyboard(this);
        }
    }

    @Override
    public void onGuaranteeChanged(boolean guarantee) {
        if (paymentParams != null) {
            // Stored as 1 or 0, and only once paymentParams exists.
            paymentParams.put("shippingGuarantee", String.valueOf(guarantee ? 1 : 0));
        }
    }

    @Override
    public void onValue(Object value) {
        // Address selections arrive as Session values carrying the address id; any value refreshes
        // the title and the button.
        if (value instanceof Session) {
            cart.setAddressId(((Session) value).getId());
        }
        updateSubmitState();
    }

    @Override
    public void onCardDetailsChanged(Listing gateway, String cardNumberText, String cardMonthText, String cardYearText, String cardCvvText, String shippingHandle, boolean guarantee) {
        // Any card edit marks the payment as a card payment before validating. The card is
        // accepted only with exact lengths 16, 2, 4 and 3, and a month after the current one when
        // the year is the current year. Calendar.MONTH counts from 0, hence the +1; for example,
        // in May of the current year, month 05 fails and 06 passes.
        nonCardPayment = false;
        // Card fields must be complete and the card must not expire before next month
        if (cardNumberText.length() == 16
                && cardMonthText.length() == 2
                && cardYearText.length() == 4
                && cardCvvText.length() == 3
                && (Integer.parseInt(cardYearText) != Calendar.getInstance().get(Calendar.YEAR)
                || Integer.parseInt(cardMonthText) > (Calendar.getInstance().get(Calendar.MONTH) + 1))
        ) {
            paymentParams = new HashMap<>();
            paymentParams.put("cart", AppUtils.getCartNumber());
            paymentParams.put("gatewayId", String.valueOf(gateway.getId()));
            paymentParams.put("number", cardNumberText);
            paymentParams.put("month", cardMonthText);
            paymentParams.put("year", cardYearText);
            paymentParams.put("cvv", cardCvvText);
            // These calls come after the map is created, because both methods write only when
            // paymentParams is non-null.
            onShippingMethodSelected(shippingHandle);
            onGuaranteeChanged(guarantee);
            submitText.setAlpha(1);
        } else {
            paymentParams = null;
            submitText.setAlpha(0.5f);
            // Restores the default warning in case a disabled gateway had replaced it with its
            // notices.
            creditWarning = getResources().getString(R.string.checkout_review_payment_credit_warning);
        }
    }

    @Override
    public void onShippingMethodSelected(String shippingHandle) {
        if (paymentParams != null) {
            paymentParams.put("shippingMethodHandle", shippingHandle);
        }
    }

    @Override
    public void onText(String text) {
        loadPaymentPage(text);
    }

    @Override
    public void onTotalChanged(double total) {
        // Negative totals are shown as zero; for example, -3.5 is displayed as 0.
        total = total < 0 ? 0 : total;
        totalText.setText(AppUtils.formatCurrency(CheckoutActivity.this, cart.getPaymentCurrencyIso(), total));
    }

    @Override
    public void onGatewaySelected(Listing gateway, String shippingHandle, boolean guarantee) {
        // Choosing a gateway marks a non-card payment even when the gateway is disabled. A
        // disabled gateway clears paymentParams, and its notices, with HTML tags stripped, become
        // the warning; for example, <b>Closed</b> becomes Closed.
        nonCardPayment = true;
        if (gateway.isEnabled()) {
            paymentParams = new HashMap<>();
            paymentParams.put("cart", AppUtils.getCartNumber());
            paymentParams.put("gatewayId", String.valueOf(gateway.getId()));
            onShippingMethodSelected(shippingHandle);
            onGuaranteeChanged(guarantee);
            submitText.setAlpha(1);
        } else {
            paymentParams = null;
            creditWarning = gateway.getNotices().replaceAll("\\<[^>]*>", "");
        }
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Receives the result page's text from the JavaScript injected in onPageFinished.
     */
    final class HtmlOutputBridge {
        Context context;

        HtmlOutputBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void processHTML(String html) {
            // Accepts at most one delivery per result page: the flag is cleared before forwarding,
            // so a repeated call is dropped.
            if (!resultPageShown) {
                return;
            }
            resultPageShown = false;
            // The page text is handed to ApiRequest in the same way as a network response.
            apiRequest.onResponse(html);
        }
    }
}
