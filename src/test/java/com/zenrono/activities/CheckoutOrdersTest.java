package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.HomeFragment;
import com.zenrono.helpers.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CheckoutOrdersTest extends AppTestBase {

    private static final String SARA = "sara@example.com";
    private static final String WARNING = "Please check the card details";

    private MainActivity main;
    private Intent checkoutIntent;
    private String cartNumber;

    @Test
    public void cashOnDeliveryMakesTheOrderAndLeadsBackHome() throws Exception {
        Activity checkout = review("SAVE10");
        assertTrue(texts(checkout).containsAll(List.of("Orders placed before 2 pm ship the same day.", "Credit or debit card",
                "Cash on delivery", "Cedar Beard Oil", "Qty: 2")));
        assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.fragment_review_shipping_list_recycler)).getAdapter().getItemCount());
        RecyclerView payments = checkout.findViewById(R.id.fragment_review_payment_recycler);
        payments.getChildAt(1).findViewById(R.id.row_payment_main_layout).performClick();
        checkout.findViewById(R.id.fragment_review_guarantee_switch).performClick();
        assertEquals("-3.20 USD", text(checkout, R.id.fragment_review_summary_discount_amount_text));
        assertEquals("38.80 USD", text(checkout, R.id.activity_checkout_total_text));
        checkout.findViewById(R.id.fragment_review_guarantee_info_image).performClick();
        awaitAnswers();
        DialogFragment sheet = sheet(checkout);
        assertEquals("Get the shipping fee back if your order arrives late.",
                ((TextView) sheet.getDialog().findViewById(R.id.fragment_guarantee_message_text)).getText().toString());
        sheet.dismiss();

        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        Intent orderIntent = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        Activity thanks = follow(checkout);
        JSONObject order = server.orders(SARA).get(0);
        assertEquals(38.80, order.getDouble("totalPrice"), 0.001);
        assertNull(server.cart(cartNumber));
        assertEquals("", AppUtils.getCartNumber());
        assertTrue(texts(thanks).containsAll(List.of(order.getString("number"), "Cash on delivery", "38.80 USD", "Sara Test", "Cedar Beard Oil")));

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
        Activity checkout = review("");
        View card = ((RecyclerView) checkout.findViewById(R.id.fragment_review_payment_recycler)).getChildAt(0);
        View submit = checkout.findViewById(R.id.activity_checkout_submit_text);
        String[][] refused = {{"411111111111111", "11", "1", "123"}, {"4111111111111111", "11", "1", "12"}, {"4111111111111111", "0", "0", "123"}};
        for (String[] entry : refused) {
            enterCard(card, entry);
            assertEquals(0.5f, submit.getAlpha(), 0);
            submit.performClick();
            awaitAnswers();
        }
        assertTrue(texts(checkout).contains(WARNING));
        assertEquals(0, server.cart(cartNumber).getInt("gatewayId"));

        enterCard(card, "4111111111111111", "11", "1", "123");
        submit.performClick();
        awaitAnswers();
        assertEquals(2, server.cart(cartNumber).getInt("gatewayId"));
        View web = checkout.findViewById(R.id.activity_checkout_payment_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        String page = shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("action=\"" + server.baseUrl().replace("/api/v1/", "/checkout/payment-threedsecure/success\"")));
        assertTrue(page.contains("value=\"Approved\"") && page.contains("**** **** **** 1111"));
    }

    @Test
    public void aDeclinedCardShowsTheBanksMessageAndASecondTryPaysTheOrder() throws Exception {
        Activity checkout = review("");
        View card = ((RecyclerView) checkout.findViewById(R.id.fragment_review_payment_recycler)).getChildAt(0);
        WebView web = checkout.findViewById(R.id.activity_checkout_payment_web);
        enterCard(card, "4111111111111112", "11", "1", "123");
        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        bankAnswers(web);
        assertTrue(texts(checkout).contains("The bank declined the payment. The card number is not valid."));

        checkout.onBackPressed();
        ((EditText) card.findViewById(R.id.row_payment_cc_number_edit)).setText("4111111111111111");
        checkout.findViewById(R.id.activity_checkout_submit_text).performClick();
        awaitAnswers();
        assertNull(shadowOf(checkout).peekNextStartedActivity());
        bankAnswers(web);
        Activity thanks = follow(checkout);
        JSONObject order = server.orders(SARA).get(0);
        assertEquals("Credit or debit card", order.getString("gateway"));
        assertTrue(texts(thanks).containsAll(List.of(order.getString("number"), "Credit or debit card", "37.00 USD")));
    }

    /** Logs sara in, fills a cart (with the coupon if any), and goes from the cart tab through the address step. */
    private Activity review(String coupon) throws Exception {
        String token = logIn(post("token?lang=en", "", "grant_type", "authorization_code", "code", authCode(),
                "code_verifier", "v16", "loginName", SARA, "password", "secret123"));
        cartNumber = addToCart(token);
        post("user/cart/set-coupon-code?lang=en", token, "cart", cartNumber, "couponCode", coupon);
        main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.selectTab(4);
        awaitAnswers();
        main.findViewById(R.id.activity_checkout_submit_text).performClick();
        checkoutIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity checkout = follow(main);
        awaitAnswers();
        View submit = checkout.findViewById(R.id.activity_checkout_submit_text);
        submit.performClick();
        assertTrue(texts(checkout).contains("Please choose an address"));
        assertTrue(texts(checkout).contains("Riyadh - Saudi Arabia"));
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
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(page);
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        List<String> fields = new ArrayList<>();
        while (input.find()) {
            fields.add(unescape(input.group(1)));
            fields.add(unescape(input.group(2)));
        }
        assertTrue(action.find());
        page = send(unescape(action.group(1)), "", fields.toArray(new String[0]));
        Matcher result = Pattern.compile("<div id=\"x246\">(.*?)</div>").matcher(page);
        assertTrue(page, result.find());
        ((CheckoutNewActivity.JsHtmlBridge) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(unescape(result.group(1)));
        awaitAnswers();
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static DialogFragment sheet(Activity activity) {
        return (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String authCode() throws Exception {
        String challenge = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest("v16".getBytes(StandardCharsets.UTF_8))));
        return post("auth?lang=en", "", "response_type", "code", "code_challenge_method", "sha256", "code_challenge", challenge).getString("code");
    }

    /** Keeps a session from the server's token or signup answer as AccountActivity does. */
    private static String logIn(JSONObject session) throws Exception {
        JSONObject user = session.getJSONObject("user");
        AppConfig.preferencesEditor.putBoolean("isNotLogin", false).putString("user_token", session.getString("access_token"))
                .putString("user_token_expires_date", session.getString("expires_in")).putInt("user_id", user.getInt("id"))
                .putString("user_name", user.getString("name")).putString("user_phone", user.getString("phone"))
                .putString("user_email", user.getString("email")).putString("lang", "en").commit();
        return session.getString("access_token");
    }

    /** Two Cedar Beard Oils (16 USD each) in a new cart, kept as CartAddHandler keeps it. */
    private static String addToCart(String token) throws Exception {
        JSONObject cart = post("user/cart/add-to-cart&lang=en", token, "purchasableId", "801", "qty", "2").getJSONObject("cart");
        AppConfig.preferencesEditor.putString("cartNumber", cart.getString("number")).putInt("itemsInCart", cart.getInt("totalLineItems")).commit();
        return cart.getString("number");
    }

    private static JSONObject post(String path, String token, String... params) throws Exception {
        JSONObject reply = new JSONObject(send(server.baseUrl() + path, token, params));
        assertTrue(reply.toString(), reply.getJSONObject("status").getBoolean("success"));
        return reply.getJSONObject("data");
    }

    private static String send(String url, String token, String... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
