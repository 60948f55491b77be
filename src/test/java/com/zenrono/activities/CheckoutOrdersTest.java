package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CheckoutOrdersTest extends AppTestBase {

    private static final String SARA = "sara@example.com";
    private static final String WARNING = "Please check the card details";

    @Test
    public void cashOnDeliveryMakesTheOrderAndLeadsBackHome() throws Exception {
        String token = logIn(post("token?lang=en", "", "grant_type", "authorization_code", "code", authCode(),
                "code_verifier", "v16", "loginName", SARA, "password", "secret123"));
        String number = addToCart(token);
        post("user/cart/set-coupon-code?lang=en", token, "cart", number, "couponCode", "SAVE10");
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.selectTab(4);
        awaitAnswers();
        main.findViewById(R.id.activity_checkout_submit_text).performClick();
        Intent checkoutIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity checkout = follow(main);
        awaitAnswers();
        TextView submit = checkout.findViewById(R.id.activity_checkout_submit_text);
        submit.performClick();
        assertTrue(texts(checkout).contains("Please choose an address"));
        assertTrue(texts(checkout).contains("Riyadh - Saudi Arabia"));
        ((RecyclerView) checkout.findViewById(R.id.fragment_recycler_list_recycler)).getChildAt(0).performClick();
        submit.performClick();
        awaitAnswers();

        assertTrue(texts(checkout).containsAll(java.util.List.of("Orders placed before 2 pm ship the same day.", "Credit or debit card",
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

        submit.performClick();
        awaitAnswers();
        Intent orderIntent = shadowOf(checkout).peekNextStartedActivityForResult().intent;
        Activity thanks = follow(checkout);
        JSONObject order = server.orders(SARA).get(0);
        assertEquals(38.80, order.getDouble("totalPrice"), 0.001);
        assertNull(server.cart(number));
        assertEquals("", AppUtils.getCartNumber());
        assertTrue(texts(thanks).containsAll(java.util.List.of(order.getString("number"), "Cash on delivery", "38.80 USD", "Sara Test", "Cedar Beard Oil")));

        thanks.onBackPressed();
        ShadowActivity shadowThanks = shadowOf(thanks);
        shadowOf(checkout).receiveResult(orderIntent, shadowThanks.getResultCode(), shadowThanks.getResultIntent());
        assertTrue(checkout.isFinishing());
        shadowOf(main).receiveResult(checkoutIntent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof HomeFragment);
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
