package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.CvvDialog;
import com.zenrono.fragments.HomeFragment;
import com.zenrono.helpers.AppUtils;
import com.zenrono.parser.ResponseParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checkout and orders against the store server, signed in as the seeded user. review() sets main,
 * checkoutIntent and cartNumber for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOrdersTest extends AppTestBase {

    /**
     * The seeded user's email, also the key for the server's orders.
     */
    private static final String SARA = "sara@example.com";
    private static final String WARNING = "Please check the card details";

    private MainActivity main;
    private Intent checkoutIntent;
    private String cartNumber;

    @Test
    public void cashOnDeliveryMakesTheOrderAndLeadsBackHome() throws Exception {
        Activity checkout = review(801, "SAVE10");
        assertShown(checkout, "Orders placed before 2 pm ship the same day.", "Credit or debit card",
                "Cash on delivery", "Cedar Beard Oil", "Qty: 2");
        // The review lists two entries in its shipping list.
        assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.fragment_review_shipping_list_recycler)).getAdapter().getItemCount());
        RecyclerView payments = checkout.findViewById(R.id.fragment_review_payment_recycler);
        // Payment row 1 is cash on delivery and row 0 is the card form.
        payments.getChildAt(1).findViewById(R.id.row_payment_main_layout).performClick();
        checkout.findViewById(R.id.fragment_review_guarantee_switch).performClick();
        // The summary shown here is read after the guarantee switch was turned on.
        assertEquals("-3.20 USD", text(checkout, R.id.fragment_review_summary_discount_amount_text));
        assertEquals("38.80 USD", text(checkout, R.id.activity_checkout_total_text));
        checkout.findViewById(R.id.fragment_review_guarantee_info_image).performClick();
        awaitAnswers();
        // The sheet is dismissed before going on, so that it does not stay over the checkout.
        DialogFragment sheet = sheet(checkout);
        assertEquals("Get the shipping fee back if your order arrives late.",
                ((TextView) sheet.getDialog().findViewById(R.id.fragment_guarantee_message_text)).getText().toString());
        sheet.dismiss();

        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        // Peeking keeps the started intent, which follow() then uses. The intent is needed later
        // to route the thanks screen's result back.
        Intent orderIntent = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        Activity thanks = follow(checkout);
        JSONObject order = server.orders(SARA).get(0);
        assertEquals(38.80, order.getDouble("totalPrice"), 0.001);
        // The server drops the paid cart and the app forgets its cart number.
        assertNull(server.cart(cartNumber));
        assertEquals("", AppUtils.getCartNumber());
        assertShown(thanks, order.getString("number"), "Cash on delivery", "38.80 USD", "Sara Test", "Cedar Beard Oil");

        // Robolectric does not deliver activity results, so each one is handed back by hand: from
        // thanks to the checkout, which then finishes, then from the checkout to main, which
        // returns to the home fragment.
        thanks.onBackPressed();
        ShadowActivity shadowThanks = shadowOf(thanks);
        shadowOf(checkout).receiveResult(orderIntent, shadowThanks.getResultCode(), shadowThanks.getResultIntent());
        assertTrue(checkout.isFinishing());
        shadowOf(main).receiveResult(checkoutIntent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        awaitAnswers();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof HomeFragment);
    }

    @Test
    public void cardFormRefusesWrongDetailsAndAValidCardLoadsTheBanksPage() throws Exception {
        Activity checkout = review(801, "");
        View card = ((RecyclerView) checkout.findViewById(R.id.fragment_review_payment_recycler)).getChildAt(0);
        View submit = checkout.findViewById(R.id.activity_checkout_submit_text);
        // Each entry is number, month position, year position and CVV. The first is a 15-digit
        // number, the second a 2-digit CVV, the third has position 0 in both spinners.
        String[][] refused = {{"411111111111111", "11", "1", "123"}, {"4111111111111111", "11", "1", "12"}, {"4111111111111111", "0", "0", "123"}};
        for (String[] entry : refused) {
            enterCard(card, entry);
            // Every refused entry leaves submit dimmed to half opacity, and a click then only
            // shows the warning.
            assertEquals(0.5f, submit.getAlpha(), 0);
            submit.performClick();
            awaitAnswers();
        }
        assertShown(checkout, WARNING);
        card.findViewById(R.id.row_payment_cc_cvv_info_image).performClick();
        awaitAnswers();
        assertTrue(sheet(checkout) instanceof CvvDialog);
        sheet(checkout).getDialog().findViewById(R.id.fragment_cvv_close_text).performClick();
        // A gatewayId of 0 means that no refused try set a payment method on the cart.
        assertEquals(0, server.cart(cartNumber).getInt("gatewayId"));

        enterCard(card, "4111111111111111", "11", "1", "123");
        submit.performClick();
        awaitAnswers();
        // The valid card sets gatewayId 2 on the cart.
        assertEquals(2, server.cart(cartNumber).getInt("gatewayId"));
        WebView web = checkout.findViewById(R.id.activity_checkout_payment_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Robolectric's WebView loads no pages, so the progress callback is driven by hand.
        web.getWebChromeClient().onProgressChanged(web, 50);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("action=\"" + server.baseUrl().replace("/api/v1/", "/checkout/payment-threedsecure/success\"")));
        // The card number is shown masked to its last four digits.
        assertTrue(page.contains("value=\"Approved\"") && page.contains("**** **** **** 1111"));
    }

    @Test
    public void choosingCashThenTheCardAgainKeepsOneFormatterOnTheCardFields() throws Exception {
        Activity checkout = review(801, "");
        RecyclerView payments = checkout.findViewById(R.id.fragment_review_payment_recycler);
        payments.getChildAt(1).findViewById(R.id.row_payment_main_layout).performClick();
        // The idles run the row rebinding that each click posts.
        shadowOf(Looper.getMainLooper()).idle();
        payments.getChildAt(0).findViewById(R.id.row_payment_main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is read again after the rebinding. Each field must end with exactly one watcher:
        // a watcher stacked on every rebind would make this count more than 1.
        View card = payments.getChildAt(0);
        assertEquals(1, shadowOf((EditText) card.findViewById(R.id.row_payment_cc_number_edit)).getWatchers().size());
        assertEquals(1, shadowOf((EditText) card.findViewById(R.id.row_payment_cc_cvv_edit)).getWatchers().size());
    }

    @Test
    public void thePaymentScreenShowsItsLoadingBeforeThePageHasAnAddress() {
        Activity payment = launch(new Intent(RuntimeEnvironment.getApplication(), WebPaymentActivity.class).putExtra("html", "<p>Bank</p>"));
        WebView web = payment.findViewById(R.id.activity_payment_web);
        web.getWebChromeClient().onProgressChanged(web, 50);
        // The loading view stays shown while the page has no address.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void aDeclinedCardShowsTheBanksMessageAndASecondTryPaysTheOrder() throws Exception {
        Activity checkout = review(801, "");
        View card = ((RecyclerView) checkout.findViewById(R.id.fragment_review_payment_recycler)).getChildAt(0);
        WebView web = checkout.findViewById(R.id.activity_checkout_payment_web);
        // The server's bank declines this number but accepts the same number ending in 1.
        enterCard(card, "4111111111111112", "11", "1", "123");
        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        bankAnswers(web);
        assertShown(checkout, "The bank declined the payment. The card number is not valid.");

        // Back leaves the bank page and returns to the form with the other fields kept, so only
        // the number is changed.
        checkout.onBackPressed();
        ((EditText) card.findViewById(R.id.row_payment_cc_number_edit)).setText("4111111111111111");
        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        // Nothing is started before the bank answers; only the bank's answer leads on to the
        // thanks screen.
        assertNull(shadowOf(checkout).peekNextStartedActivity());
        bankAnswers(web);
        Activity thanks = follow(checkout);
        JSONObject order = server.orders(SARA).get(0);
        assertEquals("Credit or debit card", order.getString("gateway"));
        // Without a coupon or the guarantee, the card order totals 37.00 USD.
        assertShown(thanks, order.getString("number"), "Credit or debit card", "37.00 USD");
    }

    @Test
    public void cashOnDeliveryRefusedForCardOnlyProductsShowsTheServersNotice() throws Exception {
        // Variant 701 can only be paid by card.
        Activity checkout = review(701, "");
        String notice = "Some products in your cart can only be paid by card.";
        ((RecyclerView) checkout.findViewById(R.id.fragment_review_payment_recycler)).getChildAt(1)
                .findViewById(R.id.row_payment_main_layout).performClick();
        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        // The server's notice is expected exactly twice among the shown texts.
        assertEquals(2, java.util.Collections.frequency(texts(checkout), notice));
        // Only the seeded order remains, so the refused checkout placed nothing.
        assertEquals(1, server.orders(SARA).size());
    }

    @Test
    public void backFromTheReviewAsksForTheAddressAgain() throws Exception {
        Activity checkout = review(801, "");
        // The same check runs on the current checkout and on a fresh one started from the same
        // intent: back from the review must drop the chosen address in both.
        for (Activity each : List.of(checkout, firstCheckout())) {
            each.onBackPressed();
            awaitAnswers();
            each.findViewById(R.id.activity_checkout_submit_text).performClick();
            assertShown(each, "Shipping address", "Continue", "Please choose an address");
        }
    }

    @Test
    public void ordersListsTheUsersOrdersRefreshesAndOpensOne() throws Exception {
        String token = logIn();
        Activity orders = launch(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class));
        awaitAnswers();
        RecyclerView list = orders.findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertShown(orders, "2024-05-02 10:20:00", "Saudi Arabia", "285.00 SAR");

        // An order is made on the server directly with gateway 1, standard shipping and no
        // guarantee. The refresh is then called as a swipe would call it.
        String number = addToCart(token, 801);
        post("user/cart/set-addresses?lang=en", token, "cart", number, "shippingAddressId", "1");
        post("user/cart/pay?lang=en", token, "cart", number, "gatewayId", "1", "shippingMethodHandle", "standard", "shippingGuarantee", "0");
        ((SwipeRefreshLayout.OnRefreshListener) orders).onRefresh();
        awaitAnswers();
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the seeded order 10001, so the new order is listed above it.
        list.getChildAt(1).performClick();
        assertShown(follow(orders), "10001");
    }

    @Test
    public void aNewUserHasNoOrders() throws Exception {
        // Signs up with no token, kept as AccountActivity keeps a session.
        keepSession(post("user/signup?lang=en", "", "firstName", "Nour", "email", "nour@example.com", "password", "secret123"));
        Activity orders = launch(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class));
        awaitAnswers();
        assertShown(orders, "No orders yet", "Your orders will show here");
    }

    @Test
    public void orderDetailsShowTheOrderAndItsTotals() throws Exception {
        logIn();
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), DetailsOrderActivity.class)
                .putExtra("model", ResponseParser.parseOrder(server.orders(SARA).get(0))));
        assertShown(details, "10001", "2024-05-02 10:20:00", "Sara Test", "Cash on delivery", "285.00 SAR",
                "Dune Hydra Face Cream", "Qty: 2", "Dune Body Lotion", "Order placed", "We received your order.");
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.activity_details_order_statuses_recycler)).getAdapter().getItemCount());
        details.findViewById(R.id.activity_details_order_total_details_text).performClick();
        awaitAnswers();
        View sheet = sheet(details).getView();
        List<String> amounts = new ArrayList<>();
        for (int id : new int[]{R.id.fragment_order_total_details_subtotal_text, R.id.fragment_order_total_details_shipping_text,
                R.id.fragment_order_total_details_tax_text, R.id.fragment_order_total_details_cod_text, R.id.fragment_order_total_details_total_text}) {
            amounts.add(((TextView) sheet.findViewById(id)).getText().toString());
        }
        // The parts add up: 277.50 + 0.00 + 0.00 + 7.50 = 285.00 SAR.
        assertEquals(List.of("277.50 SAR", "0.00 SAR", "0.00 SAR", "7.50 SAR", "285.00 SAR"), amounts);
    }

    @Test
    public void aTrackingStepWithoutAMessageShowsNone() throws Exception {
        logIn();
        // The order is copied through its text, so removing the message leaves the server's stored
        // order unchanged.
        JSONObject order = new JSONObject(server.orders(SARA).get(0).toString());
        order.getJSONArray("orderTrackingStatus").getJSONObject(0).remove("statusMessage");
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), DetailsOrderActivity.class)
                .putExtra("model", ResponseParser.parseOrder(order)));
        assertShown(details, "Order placed", "Shipped", "Your parcel is on its way.");
    }

    /** Logs sara in, puts two of the variant in a cart (with the coupon if any), and goes from the cart tab through the address step. */
    private Activity review(int variant, String coupon) throws Exception {
        String token = logIn();
        cartNumber = addToCart(token, variant);
        // The coupon is posted even when it is empty, and the server must accept that.
        post("user/cart/set-coupon-code?lang=en", token, "cart", cartNumber, "couponCode", coupon);
        main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab 4 is the cart tab, whose submit starts the checkout.
        main.selectTab(4);
        awaitAnswers();
        main.findViewById(R.id.activity_checkout_submit_text).performClick();
        // The intent is kept as a parcel copy, so changes the checkout makes to its own extras do
        // not reach the intent that firstCheckout reuses.
        checkoutIntent = delivered(shadowOf(main).peekNextStartedActivityForResult().intent);
        return throughAddress(follow(main));
    }

    /** The first checkout, started with the cart tab's intent, through its address step. */
    private Activity firstCheckout() {
        // Same extras, but the activity is started as CheckoutActivity.
        return throughAddress(launch(new Intent(checkoutIntent).setClass(main, CheckoutActivity.class)));
    }

    /** The intent as Android delivers it: a copy whose cart is a copy too. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before it is read back.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Takes a checkout that the cart tab's intent started through its address step, choosing the first address. */
    private static Activity throughAddress(Activity checkout) {
        awaitAnswers();
        View submit = checkout.findViewById(R.id.activity_checkout_submit_text);
        // Submitting before an address is chosen has to show the prompt; the first address is then
        // chosen and submitted.
        submit.performClick();
        assertShown(checkout, "Please choose an address", "Riyadh - Saudi Arabia");
        ((RecyclerView) checkout.findViewById(R.id.fragment_recycler_list_recycler)).getChildAt(0).performClick();
        submit.performClick();
        awaitAnswers();
        return checkout;
    }

    /** Card number, month and year positions in their spinners, CVV, as the user enters them. */
    private static void enterCard(View card, String... entry) {
        ((Spinner) card.findViewById(R.id.row_payment_month_spinner)).setSelection(Integer.parseInt(entry[1]));
        ((Spinner) card.findViewById(R.id.row_payment_year_spinner)).setSelection(Integer.parseInt(entry[2]));
        ((EditText) card.findViewById(R.id.row_payment_cc_number_edit)).setText(entry[0]);
        ((EditText) card.findViewById(R.id.row_payment_cc_cvv_edit)).setText(entry[3]);
    }

    /** Plays the browser on the bank's page loaded in the web view: its form posts on to the shop's result page, whose
     * result element the page's script hands to the checkout's HTMLOUT bridge. */
    private static void bankAnswers(WebView web) throws Exception {
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The patterns expect double-quoted attributes, with name directly followed by a single
        // space and value.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(page);
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        List<String> fields = new ArrayList<>();
        while (input.find()) {
            fields.add(unescape(input.group(1)));
            fields.add(unescape(input.group(2)));
        }
        assertTrue(action.find());
        // The form is posted with an empty token, as a browser would post it.
        page = send(unescape(action.group(1)), "", fields.toArray(new String[0]));
        Matcher result = Pattern.compile("<div id=\"x246\">(.*?)</div>").matcher(page);
        assertTrue(page, result.find());
        ((CheckoutNewActivity.JsHtmlBridge) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(unescape(result.group(1)));
        awaitAnswers();
    }

    /**
     * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
     */
    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static DialogFragment sheet(Activity activity) {
        // Sheets are found by the empty tag, so only one may be shown at a time.
        return (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("");
    }

    private static void assertShown(Activity activity, String... expected) {
        // On failure, the message lists every shown text.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of(expected)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Two of the variant in a new cart, kept as CartAddHandler keeps it. */
    private static String addToCart(String token, int variant) throws Exception {
        JSONObject cart = post("user/cart/add-to-cart&lang=en", token, "purchasableId", String.valueOf(variant), "qty", "2").getJSONObject("cart");
        // The cart number and item count are kept under the keys the app reads, so the cart tab
        // opens this cart.
        AppConfig.preferencesEditor.putString("cartNumber", cart.getString("number")).putInt("itemsInCart", cart.getInt("totalLineItems")).commit();
        return cart.getString("number");
    }

    private static JSONObject post(String path, String token, String... params) throws Exception {
        JSONObject reply = new JSONObject(send(server.baseUrl() + path, token, params));
        // A reply whose status is not a success fails the test and shows the whole reply.
        assertTrue(reply.toString(), reply.getJSONObject("status").getBoolean("success"));
        return reply.getJSONObject("data");
    }

    private static String send(String url, String token, String... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        StringBuilder body = new StringBuilder();
        // Parameters alternate name and value, so an odd count throws. URLEncoder sends spaces as
        // "+".
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, which fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
