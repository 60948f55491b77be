/*
 * Runs a two-step checkout in which step 0 chooses a shipping address through AddressListFragment
 * and step 1 reviews the cart and collects a payment choice through ReviewFragment. currentStep is
 * the shared state that picks the submit action, the toolbar and button texts, and how onJson
 * reads each server reply. The fragments report back through the callback methods, which fill
 * paymentData and raise or dim the submit button. A non-card gateway is paid in one request. A
 * card first goes through the guarantee request, then a form post to the gateway's 3-D Secure
 * endpoint, whose page is shown in paymentWebView until its result text is fed back into onJson.
 */
package com.zenrono.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenrono.R;
import com.zenrono.network.ApiRequest;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.AddressListFragment;
import com.zenrono.fragments.ReviewFragment;
import com.zenrono.helpers.AlertUtils;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.callback.ActionCallback;
import com.zenrono.callback.ClickListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.TextCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.Listing;
import com.zenrono.model.Product;
import com.zenrono.model.Session;
import com.zenrono.parser.ListParser;
import com.zenrono.parser.PaymentFormBuilder;
import com.zenrono.parser.ResponseParser;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutNewActivity extends BaseActivity implements View.OnClickListener, JsonCallback, TextCallback, ValueCallback, ActionCallback, ClickListener {

    /**
     * 0 means the address step and 1 the review step. It also indexes the checkout title and
     * submit string arrays and is the fragment tag.
     */
    private int currentStep;
    private TextView totalText;
    private TextView submitText;
    private ApiRequest loadingHelper;
    private AdvancedWebView paymentWebView;
    /**
     * True after onGatewaySelected and false after onCardDetailsChanged. It chooses the pay or
     * guarantee endpoint and whether onJson continues to 3-D Secure.
     */
    private boolean nonCardPayment;
    /**
     * Null means no usable payment is chosen, so submitting at step 1 shows creditWarning instead
     * of sending a request.
     */
    private HashMap<String, String> paymentData;
    private ToolbarController actionBarHelper;

    private Product checkoutModel;
    private String creditWarning;
    /**
     * Starts as an empty Listing and is later replaced by the chosen or card gateway, whose OK and
     * fail URLs onPageFinished compares against.
     */
    private Listing selectedGateway;

    /**
     * Request type tag passed with the 3-D Secure post, so onJson can tell its reply apart from
     * the guarantee reply, which uses type 0.
     */
    private int threeDSecureRequest = 10;

    // initialize activity views


    private void initViews() {
        checkoutModel = (Product) getIntent().getSerializableExtra("model");
        selectedGateway = new Listing();
        creditWarning = getResources().getString(R.string.checkout_review_payment_credit_warning);
        totalText =  findViewById(R.id.activity_checkout_total_text);
        submitText =  findViewById(R.id.activity_checkout_submit_text);
        paymentWebView =  findViewById(R.id.activity_checkout_payment_web);
        actionBarHelper = new ToolbarController(this, true);
        // One ApiRequest is reused for every call; each submit method resets URL, params and flags
        // before execute.
        loadingHelper = new ApiRequest(this, findViewById(R.id.activity_checkout_frame_layout));
    }

    // show fragment into frame layout

    private void showFragment(Fragment fragment, int tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // The step number is both the fragment tag and the back stack name, so onBackPressed can
        // parse the tag back into currentStep.
        transaction.replace(R.id.activity_checkout_container, fragment, String.valueOf(tag));
        transaction.addToBackStack(String.valueOf(tag));
        transaction.commit();
    }

    /* set checkout view into specific step */

    public void showStep(int check) {
        currentStep = check;
        // A fragment already registered under this step's tag is reused; only new fragments get
        // the address id or the product model.
        Fragment tabFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(check));
        Bundle arguments = new Bundle();

        if (tabFragment == null) {
            switch (check) {
                case 0:
                    tabFragment = new AddressListFragment();
                    arguments.putInt("id", checkoutModel.getAddressId());
                    break;
                case 1:
                    tabFragment = new ReviewFragment();
                    arguments.putSerializable("model", checkoutModel);
                    break;
                default:
                    break;
            }
        }

        tabFragment.setArguments(arguments);
        showFragment(tabFragment, check);
        // Runs after currentStep is set so the title and button match the step just shown.
        updateSubmitButton();
    }

    // return cart details

    private HashMap<String, String> buildCheckoutParams() {
        HashMap<String, String> data = new HashMap<>();
        data.put("cart", AppUtils.getCartNumber());
        data.put("shippingAddressId", String.valueOf(checkoutModel.getAddressId()));
        // Billing reuses the shipping address id, and the flag below marks them as the same.
        data.put("billingAddressId", String.valueOf(checkoutModel.getAddressId()));
        data.put("billingAddressSameAsShipping", "1");
        return data;
    }

    private void submitAddresses() {
        preparePostRequest();
        loadingHelper.setUrl(String.format("user/cart/set-addresses?lang=%s", AppUtils.getLang()));
        loadingHelper.setParams(buildCheckoutParams());
        // Unlike the payment calls, this request does not keep loading, because its reply only
        // moves the view to step 1.
        loadingHelper.setKeepLoading(false);
        loadingHelper.setAbsoluteUrl(false);
        loadingHelper.execute();
    }

    private void submitPayment() {
        preparePostRequest();
        loadingHelper.setUrl(String.format("user/cart/pay?lang=%s", AppUtils.getLang()));
        loadingHelper.setParams(paymentData);
        loadingHelper.setKeepLoading(true);
        loadingHelper.setAbsoluteUrl(false);
        loadingHelper.execute();
    }

    private void submitGuarantee() {
        preparePostRequest();
        // Type 0 keeps this reply distinct from threeDSecureRequest, so onJson treats it as the
        // first card response.
        loadingHelper.setUrlAndType(String.format("user/cart/set-method-guarantee?lang=%s", AppUtils.getLang()), 0);
        loadingHelper.setParams(paymentData);
        loadingHelper.setKeepLoading(true);
        loadingHelper.setAbsoluteUrl(false);
        loadingHelper.execute();
    }

    // update title and submit button for the current step

    private void updateSubmitButton() {
        actionBarHelper.setTitle(getResources().getStringArray(R.array.checkout_title)[currentStep], true);
        submitText.setText(getResources().getStringArray(R.array.checkout_submit)[currentStep]);
        // At step 0 the button is fully opaque only once an address is chosen (id 7 gives 1.0, id
        // 0 gives 0.5). Step 1 always starts dimmed until a payment callback raises it.
        submitText.setAlpha(currentStep == 0 ? checkoutModel.getAddressId() != 0 ? 1.0f : 0.5f : 0.5f);
    }

    // handling pressing back button into device

    @Override
    public void onBackPressed() {
        // While the payment page is visible, back only hides it and leaves the step unchanged.
        if (paymentWebView.getVisibility() == View.VISIBLE) {
            paymentWebView.setVisibility(View.GONE);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                getSupportFragmentManager().popBackStackImmediate();
            else
                finish();
            // Restores currentStep from the tag of the fragment now in the container, since tags
            // are step numbers.
            currentStep = Integer.parseInt(getSupportFragmentManager().findFragmentById(R.id.activity_checkout_container).getTag());
            // Clears the chosen address, so the address step shows a dimmed button until one is
            // picked again.
            checkoutModel.setAddressId(0);
            updateSubmitButton();
        }
    }

    // update total fees

    private void showCartTotal() {
        totalText.setText(AppUtils.formatCurrency(this,checkoutModel.getPaymentCurrencyIso(), checkoutModel.getTotalPrice()));

        actionBarHelper.showBackButton(this, true);
    }

    private void preparePostRequest() {
        // Every submit in this screen is a POST with a dimmed loading overlay.
        loadingHelper.setDimmed(true);
        loadingHelper.setPost();
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                // Near completion, hiding is delayed 10 ms and only happens at exactly 100. A
                // report of 99 therefore neither shows nor hides the loading.
                if (newProgress >= 99) {
                    new Handler().postDelayed(() -> hideLoadingAt(newProgress), 10);
                } else {
                    loadingHelper.showLoading();
                }

                // The page is first made visible. It is hidden again when the URL is null, starts
                // with the shop prefix or is blank, and otherwise is rechecked after 10 ms.
                paymentWebView.setVisibility(View.VISIBLE);

                if (paymentWebView.getUrl() == null || paymentWebView.getUrl().startsWith("https://shop.example") || paymentWebView.getUrl().contains("about:blank")) {
                    paymentWebView.setVisibility(View.GONE);
                } else {
                    new Handler().postDelayed(() -> updateVisibility(), 10);
                }
                super.onProgressChanged(view, newProgress);
            }

            private void hideLoadingAt(final int newProgress) {
                if (newProgress == 100)
                    loadingHelper.hideLoading();

            }

            private void updateVisibility() {
                paymentWebView.setVisibility((paymentWebView.getUrl().startsWith("https://shop.example") || paymentWebView.getUrl().contains("about:blank")) ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void loadPaymentPage(String url) {
        paymentWebView.setVisibility(View.VISIBLE);
        // JavaScript and the HTMLOUT bridge must be in place before loading, because
        // onPageFinished calls HTMLOUT.processHTML from the page.
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.addJavascriptInterface(new JsHtmlBridge(this), "HTMLOUT");
        final WebChromeClient newChromeClient = createChromeClient();
        final WebViewClient newClient = createWebViewClient();

        paymentWebView.setWebChromeClient(newChromeClient);
        paymentWebView.setWebViewClient(newClient);

        // The given string is loaded as HTML content with an empty base URL, not fetched as an
        // address.
        paymentWebView.loadHtml(url, "");


    }

    /**
     * Exposed to page JavaScript under the name HTMLOUT. Its processHTML hands the extracted text
     * to loadingHelper.onResponse as if it were the reply to the 3-D Secure request.
     */
    final class JsHtmlBridge {
        Context context;
        JsHtmlBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void processHTML(String html) {
            loadingHelper.onResponse(html);
        }
    }

    private WebViewClient createWebViewClient () {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("urrrrrl", paymentWebView.getUrl());

                // A result page is recognised by exact known success or error URLs, by those path
                // fragments anywhere in the URL, or by the selected gateway's OK or fail URL.
                if (paymentWebView.getUrl().contentEquals("https://shop.example/checkout/payment-threedsecure/error") ||
                        paymentWebView.getUrl().contentEquals("https://shop.example/checkout/payment-threedsecure/success") ||
                        paymentWebView.getUrl().contentEquals("https://shop.example/en/checkout/payment-threedsecure/success") ||
                        paymentWebView.getUrl().contentEquals("https://shop.example/en/checkout/payment-threedsecure/error") ||
                        paymentWebView.getUrl().contains("checkout/payment-threedsecure/error")  ||
                        paymentWebView.getUrl().contains("checkout/payment-threedsecure/success") ||
                        paymentWebView.getUrl().contentEquals(selectedGateway.getOkUrl()) ||
                        paymentWebView.getUrl().contentEquals(selectedGateway.getFailUrl()))
                {
                    // Reads the inner text of a fixed element id and passes it through the bridge.
                    view.loadUrl("javascript:HTMLOUT.processHTML(document.getElementById(\"x246\").innerText);");
                }
            }
        };
    }


    /**
     * Picks the gateway whose code is creditCard. If several match, the last wins; if none match,
     * selectedGateway is unchanged. It copies the card fields from paymentData, which the card
     * path has already filled.
     */
    private void applyCardDetails(ArrayList<Listing> methods) {
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getCode().contentEquals("creditCard")) {
                selectedGateway = methods.get(i);
                selectedGateway.setPan(paymentData.get("number"));
                selectedGateway.setExpiryMonth(paymentData.get("month"));
                selectedGateway.setExpiryYear(paymentData.get("year"));
                selectedGateway.setCv2(paymentData.get("cvv"));
            }
        }
    }

    private void setupView() {
        submitText.setOnClickListener(this);
        paymentWebView.setVisibility(View.GONE);
        showCartTotal();
        // Runs after the listener and totals are set, so step 0 opens with a working, correctly
        // dimmed button.
        showStep(0);
    }

    @Override
    public void onClick(View view) {
        if (view == submitText) {
            // Step 0 needs a chosen address. Step 1 needs paymentData and sends non-card choices
            // to pay and card choices to guarantee, which onJson then continues.
            if (currentStep == 0) {
                if (checkoutModel.getAddressId() != 0) {
                    submitAddresses();
                } else {
                    AlertUtils.handleError(this, getResources().getString(R.string.checkout_address_select));
                }
            } else if (currentStep == 1) {
                if (paymentData != null) {
                    if (nonCardPayment) {
                        submitPayment();
                    } else {
                        submitGuarantee();
                    }
                } else {
                    AlertUtils.handleError(this, creditWarning);
                }
            }
            AppUtils.hideKeyboard(this);
        }
    }

    @Override
    public void onCardDetailsChanged(Listing gateway, String number, String month, String year, String cardCVV, String shippingHandle, boolean guarantee) {
        nonCardPayment = false;
        // Accepts only 16 digits, a 2-character month, a 4-character year and a 3-digit CVV. It
        // also rejects the current year when the month is not after the current one, since
        // Calendar.MONTH is zero-based. For example, in May of year Y, 05/Y is rejected and 06/Y
        // accepted. The length checks come first, so parseInt only sees values of the expected
        // size.
        if (number.length() == 16 && month.length() == 2 && year.length() == 4 && cardCVV.length() == 3 && !(Integer.parseInt(year) == Calendar.getInstance().get(Calendar.YEAR) && Integer.parseInt(month) <= (Calendar.getInstance().get(Calendar.MONTH) + 1))) {
            selectedGateway = gateway;
            paymentData = new HashMap<>();
            paymentData.put("cart", AppUtils.getCartNumber());
            paymentData.put("gatewayId", String.valueOf(gateway.getId()));
            paymentData.put("number", number);
            paymentData.put("month", month);
            paymentData.put("year", year);
            paymentData.put("cvv", cardCVV);
            // Shipping and guarantee are added after paymentData is created, because both
            // callbacks ignore calls while it is null.
            onShippingMethodSelected(shippingHandle);
            onGuaranteeChanged(guarantee);
            submitText.setAlpha(1.0f);
        } else {
            paymentData = null;
            submitText.setAlpha(0.5f);
            creditWarning = getResources().getString(R.string.checkout_review_payment_credit_warning);
        }
    }

    @Override
    public void onGatewaySelected(Listing gateway, String shippingHandle, boolean guarantee) {
        nonCardPayment = true;
        // A disabled gateway clears paymentData and uses its notices, with tags stripped, as the
        // warning; for example "<b>Closed</b>" becomes "Closed". The button's alpha is not changed
        // on this path.
        if (gateway.isEnabled()) {
            paymentData = new HashMap<>();
            paymentData.put("cart", AppUtils.getCartNumber());
            paymentData.put("gatewayId", String.valueOf(gateway.getId()));
            onShippingMethodSelected(shippingHandle);
            onGuaranteeChanged(guarantee);
            submitText.setAlpha(1.0f);
        } else {
            paymentData = null;
            creditWarning = gateway.getNotices().replaceAll("\\<[^>]*>", "");
        }
    }

    @Override
    public void onText(String url) {
        loadPaymentPage(url);
    }

    @Override
    public void onGuaranteeChanged(boolean guarantee) {
        if (paymentData != null) {
            // Stored as "1" or "0".
            paymentData.put("shippingGuarantee", String.valueOf(guarantee ? 1 : 0));
        }
    }

    @Override
    public void onShippingMethodSelected(String shippingHandle) {
        if (paymentData != null) {
            paymentData.put("shippingMethodHandle", shippingHandle);
        }
    }

    @Override
    public void onValue(Object value) {
        // A Session coming from the address list supplies the new address id. Any value refreshes
        // the button.
        if (value instanceof Session) {
            Session model = (Session) value;
            checkoutModel.setAddressId(model.getId());
        }
        updateSubmitButton();
    }

    @Override
    public void onTotalChanged(double total) {
        // Negative totals are shown as zero; for example -3.5 displays as 0.
        total = (total < 0) ? 0 : total;
        totalText.setText(AppUtils.formatCurrency(this,checkoutModel.getPaymentCurrencyIso(), total));
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    // parse json object

    @Override
    public void onJson(int type, JSONObject json) {

        try {
            // The address reply carries the updated cart, which replaces checkoutModel before
            // moving to step 1.
            if (currentStep == 0) {
                checkoutModel = ResponseParser.parseCart(json.getJSONObject("cart"));
                showStep(1);

            } else {
                // The first card reply, from the guarantee request, lists the available gateways.
                // The card form is then posted to the creditCard gateway's 3-D Secure endpoint as
                // an absolute URL tagged threeDSecureRequest.
                if (!nonCardPayment && type != threeDSecureRequest) {
                    applyCardDetails(ListParser.parsePaymentMethods(json.getJSONObject("cart").getJSONObject("availableGateways").getJSONArray("gateways")));
                    loadingHelper.setUrlAndType(selectedGateway.getLiveEndpoint3D(), threeDSecureRequest);
                    loadingHelper.setAbsoluteUrl(true);
                    loadingHelper.setParams(PaymentFormBuilder.buildParams(selectedGateway));
                    loadingHelper.setKeepLoading(true);
                    loadingHelper.execute();
                } else {
                    // A non-card pay reply or the 3-D Secure result completes the order. The
                    // stored cart number and item count are cleared before the order details open
                    // with request code 1.
                    AppConfig.preferencesEditor.putString("cartNumber", "");
                    AppConfig.preferencesEditor.putInt("itemsInCart", 0);
                    AppConfig.preferencesEditor.commit();
                    Intent intent = new Intent(this, DetailsOrderActivity.class);
                    intent.putExtra("type", true);
                    intent.putExtra("model", ResponseParser.parseOrder(json));
                    startActivityForResult(intent, 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the order details screen returns OK, checkout closes with OK and its own starting
        // intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        initViews();
        setupView();
    }

}
