/*
 * Tests the cart against the test server. It covers adding from the product page, product lists
 * and the summary sheet, plus the cart tab's lines, quantity limits, coupon, currency, shipping
 * and totals, and the login step before checkout. Carts are made either through the app or by
 * serverCart, which stores the returned number in the app's preferences so the app uses that cart.
 * Each test checks the screen, the badge and the server's cart. The tall screen qualifier keeps
 * long lists laid out, so rows and buttons can be found and their shown state checked.
 */
package com.zenrono.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.AccountActivity;
import com.zenrono.activities.CheckoutNewActivity;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.CartAddHandler;
import com.zenrono.model.CartProduct;
import com.zenrono.model.Product;
import com.zenrono.model.ProductVariant;
import com.zenrono.navigation.IntentNavigator;
import com.zenrono.parser.ResponseParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CartTest extends AppTestBase {

    /**
     * Every test runs with a chosen country and with SAR as both shown and ISO currency, so prices
     * read in SAR unless a test changes them.
     */
    @Before
    public void chooseCountry() {
        AppConfig.preferencesEditor.putInt("user_country", 1)
                .putString("user_currency", "SAR").putString("user_currency_iso", "SAR").commit();
    }

    @Test
    public void addingFromDetailsShowsTheSummaryThenGoToCartOpensTheCartTab() throws Exception {
        // Main is kept as a controller so it can be paused while details is in front and resumed
        // once the result is handed back, as on a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        awaitAnswers();
        IntentNavigator.getInstance().openDetails(main, 2);
        Intent toDetails = shadowOf(main).getNextStartedActivity();
        controller.pause();
        DetailsActivity details = (DetailsActivity) launch(toDetails);
        awaitAnswers();

        details.findViewById(R.id.activity_details_cart_text).performClick();
        awaitAnswers();

        // The cart number the app stored is used to read the server's cart: one line for variant
        // 201, with a badge count of 1.
        JSONObject cart = server.cart(AppUtils.getCartNumber());
        assertEquals(1, cart.getJSONArray("lineItems").length());
        assertEquals(201, cart.getJSONArray("lineItems").getJSONObject(0).getInt("variantId"));
        assertEquals(1, AppUtils.getCartCount());
        // At this point the summary sheet is the details activity's first fragment. It shows the
        // variant title, the cart total and more of the brand's products.
        CartSummarySheet sheet = (CartSummarySheet) details.getSupportFragmentManager().getFragments().get(0);
        View sheetView = sheet.getView();
        assertEquals("100 ml", text(sheetView, R.id.fragment_cart_summary_product_title_text));
        assertEquals("450.00 SAR", text(sheetView, R.id.fragment_cart_summary_total_text));
        assertEquals("More from Cedar & Co", text(sheetView, R.id.fragment_cart_summary_similar_title_text));
        assertTrue(texts(sheetView).contains("Cedar Beard Oil"));

        // Go to cart finishes details with a result. After main receives it and resumes, its main
        // container must hold the cart fragment.
        sheetView.findViewById(R.id.fragment_cart_summary_submit_cart_text).performClick();
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(toDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        controller.resume();
        awaitAnswers();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) instanceof CartFragment);
        List<String> screen = texts(main);
        assertTrue(screen.toString(), screen.contains("Cedar Oud Intense"));
        assertTrue(screen.contains("Cedar & Co"));
        assertTrue(screen.contains("1 product"));
        assertTrue(screen.contains("Your order ships for free"));
        // The badge in the bottom navigation shows the count of 1.
        assertTrue(texts(main.findViewById(R.id.activity_main_navigation_view)).contains("1"));
    }

    @Test
    public void theAddButtonOfAProductListAddsTheProductAndUpdatesTheBadge() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitAnswers();
        // View all opens the full product list, where each row has its own add button.
        find(main.getWindow().getDecorView(), "View all").performClick();
        awaitAnswers();

        rowWith(main.getWindow().getDecorView(), "Belle Eye Palette").findViewById(R.id.row_product_cart_layout).performClick();
        awaitAnswers();

        JSONObject cart = server.cart(AppUtils.getCartNumber());
        assertEquals(901, cart.getJSONArray("lineItems").getJSONObject(0).getInt("variantId"));
        assertEquals(1, AppUtils.getCartCount());
        List<String> screen = texts(main);
        // The confirmation is a view in main's tree, so it is read with texts rather than as a
        // toast.
        assertTrue(screen.toString(), screen.contains("Added to the cart"));
        assertTrue(texts(main.findViewById(R.id.activity_main_navigation_view)).contains("1"));
    }

    @Test
    public void theSummarySheetsSimilarProductsHaveAnAddButtonAndTheHomeSliderHasNone() throws Exception {
        DetailsActivity details = (DetailsActivity) launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", 2));
        awaitAnswers();
        details.findViewById(R.id.activity_details_cart_text).performClick();
        awaitAnswers();
        View sheet = ((CartSummarySheet) details.getSupportFragmentManager().getFragments().get(0)).getView();
        // In the summary sheet, a similar product's add button is shown; adding it appends variant
        // 801 as the second line.
        View add = rowWith(sheet, "Cedar Beard Oil").findViewById(R.id.row_product_cart_layout);
        assertTrue(add.isShown());
        add.performClick();
        awaitAnswers();
        assertEquals(801, server.cart(AppUtils.getCartNumber()).getJSONArray("lineItems").getJSONObject(1).getInt("variantId"));

        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitAnswers();
        // The same product's row in the home slider hides the add button.
        assertFalse(rowWith(main.getWindow().getDecorView(), "Belle Eye Palette").findViewById(R.id.row_product_cart_layout).isShown());
    }

    @Test
    public void theCartTabShowsTheLinesAndPlusAndMinusChangeTheQuantityOnTheServer() throws Exception {
        String number = serverCart(101, 1);
        MainActivity main = openCartTab();

        // The row's texts in order are brand, name with variant, line price and quantity.
        assertEquals(List.of("Aurora", "Aurora Rose Eau de Parfum - 50 ml", "180.00 SAR", "1"),
                texts(rowWith(main.getWindow().getDecorView(), "Aurora Rose Eau de Parfum - 50 ml")));
        List<String> screen = texts(main);
        // Shipping of 18.75 is charged below a free-shipping threshold of 187.50, since 180.00
        // needs 7.50 more. The total is 180.00 + 18.75 = 198.75.
        assertTrue(screen.toString(), screen.contains("Add 7.50 SAR more for free shipping"));
        assertTrue(screen.contains("18.75 SAR"));
        assertEquals("198.75 SAR", text(main.getWindow().getDecorView(), R.id.activity_checkout_total_text));

        // Plus sends qty 2 to the server. 360.00 passes the threshold, so shipping is dropped and
        // the total is the line price alone.
        main.findViewById(R.id.row_cart_qty_plus_image).performClick();
        awaitAnswers();
        assertEquals(2, line(number).getInt("qty"));
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.row_cart_quantity_text));
        assertTrue(texts(main).contains("Your order ships for free"));
        assertEquals("360.00 SAR", text(main.getWindow().getDecorView(), R.id.activity_checkout_total_text));

        main.findViewById(R.id.row_cart_qty_minus_image).performClick();
        awaitAnswers();
        assertEquals(1, line(number).getInt("qty"));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.row_cart_quantity_text));
    }

    @Test
    public void aCouponAppliesAndCanBeRemoved() throws Exception {
        String number = serverCart(101, 1);
        MainActivity main = openCartTab();

        ((EditText) main.findViewById(R.id.row_cart_footer_coupon_edit)).setText("save10");
        // The code is typed in lower case and stored as SAVE10. Ten percent of 180.00 is 18.00,
        // 198.75 − 18.00 = 180.75, and the button turns into Remove.
        main.findViewById(R.id.row_cart_footer_coupon_submit_text).performClick();
        awaitAnswers();
        assertEquals("SAVE10", server.cart(number).getString("couponCode"));
        assertEquals("-18.00 SAR", text(main.getWindow().getDecorView(), R.id.row_cart_footer_discount_text));
        assertEquals("180.75 SAR", text(main.getWindow().getDecorView(), R.id.activity_checkout_total_text));
        assertEquals("Remove", text(main.getWindow().getDecorView(), R.id.row_cart_footer_coupon_submit_text));

        // A second press removes the code: the server's code becomes empty, the total returns to
        // 198.75 and the discount row hides.
        main.findViewById(R.id.row_cart_footer_coupon_submit_text).performClick();
        awaitAnswers();
        assertEquals("", server.cart(number).getString("couponCode"));
        assertEquals("198.75 SAR", text(main.getWindow().getDecorView(), R.id.activity_checkout_total_text));
        assertFalse(main.findViewById(R.id.row_cart_footer_discount_layout).isShown());
    }

    @Test
    public void anEmptyOrUnknownCouponIsRefused() throws Exception {
        String number = serverCart(101, 1);
        MainActivity main = openCartTab();
        EditText coupon = main.findViewById(R.id.row_cart_footer_coupon_edit);

        // An empty code fails on the field before any request is awaited. An unknown code reaches
        // the server, shows its message and leaves the cart with no code.
        main.findViewById(R.id.row_cart_footer_coupon_submit_text).performClick();
        assertEquals("Please enter a coupon code", coupon.getError().toString());

        coupon.setText("NOPE");
        main.findViewById(R.id.row_cart_footer_coupon_submit_text).performClick();
        awaitAnswers();
        assertTrue(texts(main).contains("This coupon code is not valid."));
        assertEquals("", server.cart(number).getString("couponCode"));
    }

    @Test
    public void checkoutAsksAGuestToLogInThenOpensTheCheckout() throws Exception {
        serverCart(101, 1);
        MainActivity main = openCartTab();

        // A guest's checkout goes to the account screen first.
        main.findViewById(R.id.activity_checkout_submit_text).performClick();
        Activity account = follow(main);
        assertTrue(account instanceof AccountActivity);
        logInOnAccountScreen(account);
        // settle lets the login replies and the short delayed work after them run, so the account
        // screen has finished.
        settle();
        assertTrue(account.isFinishing());

        main.findViewById(R.id.activity_checkout_submit_text).performClick();
        // Once logged in, checkout starts CheckoutNewActivity with the cart in the model extra, at
        // a total of 198.75.
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutNewActivity.class.getName(), checkout.getComponent().getClassName());
        Product cart = (Product) checkout.getSerializableExtra("model");
        assertEquals(198.75, cart.getTotalPrice(), 0.001);
        assertEquals("Aurora Rose Eau de Parfum - 50 ml", cart.getLineItems().get(0).getName());
    }

    @Test
    public void theCartIsPaidInTheChosenCurrency() throws Exception {
        String number = serverCart(101, 1);
        // The currency changes after the SAR cart was made. Opening the cart must switch the
        // server cart's payment currency to USD and show USD amounts: a line of 48.00 and a total
        // of 53.00, i.e. 5.00 on top of the line.
        AppConfig.preferencesEditor.putString("user_currency", "$").putString("user_currency_iso", "USD").commit();
        MainActivity main = openCartTab();
        settle();

        assertEquals("USD", server.cart(number).getString("paymentCurrencyISO"));
        assertTrue(texts(main).contains("48.00 USD"));
        assertEquals("53.00 USD", text(main.getWindow().getDecorView(), R.id.activity_checkout_total_text));
    }

    @Test
    public void quantityLimitsMinusAtOneAndRemovingTheLastLineLeaveAnEmptyCart() throws Exception {
        // Three server lines in this order: 303 at qty 2, 101 at qty 5, 102 at qty 1. All three
        // calls share the stored number, and line(number) reads the first one, the coral lipstick.
        serverCart(303, 2);
        String number = serverCart(101, 5);
        serverCart(102, 1);
        MainActivity main = openCartTab();
        View root = main.getWindow().getDecorView();

        // The coral line's plus shows the upper-limit message at once, with no request. Its minus
        // keeps qty 2 with the lower-limit message, so this variant's two bounds are both 2.
        rowWith(root, "Belle Velvet Lipstick - Coral").findViewById(R.id.row_cart_qty_plus_image).performClick();
        assertTrue(texts(main).contains("That is the most you can order"));
        // The 50 ml line's plus goes to the server, which refuses a sixth unit and leaves qty 5 on
        // the second line.
        rowWith(root, "Aurora Rose Eau de Parfum - 50 ml").findViewById(R.id.row_cart_qty_plus_image).performClick();
        awaitAnswers();
        assertTrue(texts(main).contains("Only 5 of Aurora Rose Eau de Parfum - 50 ml can be ordered."));
        assertEquals(5, server.cart(number).getJSONArray("lineItems").getJSONObject(1).getInt("qty"));
        rowWith(root, "Belle Velvet Lipstick - Coral").findViewById(R.id.row_cart_qty_minus_image).performClick();
        awaitAnswers();
        assertEquals(2, line(number).getInt("qty"));
        assertTrue(texts(main).contains("That is the least you can order"));

        // Minus at qty 1 removes the 100 ml line from the cart, leaving two lines.
        rowWith(root, "Aurora Rose Eau de Parfum - 100 ml").findViewById(R.id.row_cart_qty_minus_image).performClick();
        awaitAnswers();
        assertEquals(2, server.cart(number).getJSONArray("lineItems").length());
        assertFalse(texts(main).contains("Aurora Rose Eau de Parfum - 100 ml"));

        // Deleting the last two lines empties the cart: the empty text shows, the bottom bar hides
        // and the badge count drops to 0.
        rowWith(root, "Aurora Rose Eau de Parfum - 50 ml").findViewById(R.id.row_cart_delete_image).performClick();
        awaitAnswers();
        rowWith(root, "Belle Velvet Lipstick - Coral").findViewById(R.id.row_cart_delete_image).performClick();
        awaitAnswers();
        assertTrue(texts(main).toString(), texts(main).contains("Your cart is empty"));
        assertFalse(main.findViewById(R.id.fragment_cart_bottom_Layout).isShown());
        assertEquals(0, AppUtils.getCartCount());
    }

    @Test
    public void continueShoppingLeavesTheCartAnotherAddFillsItAndAFailedAddResetsTheButton() throws Exception {
        // A cart holding variant 901 at qty 3 exists first. Adding product 2 from details must
        // reuse its number, giving two lines. The badge count is 2, so it counts lines, not units
        // (3 + 1 = 4).
        String number = serverCart(901, 3);
        DetailsActivity details = (DetailsActivity) launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", 2));
        awaitAnswers();
        details.findViewById(R.id.activity_details_cart_text).performClick();
        awaitAnswers();
        assertEquals(number, AppUtils.getCartNumber());
        assertEquals(2, server.cart(number).getJSONArray("lineItems").length());
        assertEquals(2, AppUtils.getCartCount());
        View sheet = ((CartSummarySheet) details.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("787.50 SAR", text(sheet, R.id.fragment_cart_summary_total_text));
        // Continue shopping finishes details with RESULT_CANCELED.
        sheet.findViewById(R.id.fragment_cart_summary_submit_continue_text).performClick();
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());

        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitAnswers();
        find(main.getWindow().getDecorView(), "View all").performClick();
        awaitAnswers();
        // Adding 901 again leaves qty 3 on the server. The failed add must still restore the row's
        // button: label shown, loading view hidden.
        rowWith(main.getWindow().getDecorView(), "Belle Eye Palette").findViewById(R.id.row_product_cart_layout).performClick();
        awaitAnswers();
        assertEquals(3, line(number).getInt("qty"));
        View row = rowWith(main.getWindow().getDecorView(), "Belle Eye Palette");
        assertTrue(row.findViewById(R.id.row_product_cart_text).isShown());
        assertFalse(row.findViewById(R.id.row_product_cart_loading_view).isShown());
    }

    @Test
    public void aHandlerMadeWithTheActivityAloneAddsAndUpdatesTheBadge() throws Exception {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitAnswers();
        ProductVariant variant = new ProductVariant();
        variant.setId(901);
        // A handler built from the activity alone must still reach the message and badge views, as
        // the checks below show.
        CartAddHandler handler = new CartAddHandler(main);
        handler.setProduct(variant, 1);
        handler.addToCart();
        awaitAnswers();

        assertEquals(901, line(AppUtils.getCartNumber()).getInt("variantId"));
        assertTrue(texts(main).contains("Added to the cart"));
        assertTrue(texts(main.findViewById(R.id.activity_main_navigation_view)).contains("1"));
    }

    @Test
    public void aLineWithAPriceButNoSalePriceKeepsItsPriceBrandAndCurrency() throws Exception {
        // A line with a price and a total but no sale price keeps its price of 180, its brand and
        // the currency passed in.
        CartProduct line = ResponseParser.parseLineItem(new JSONObject().put("price", 180).put("total", 180)
                .put("brand", new JSONObject().put("title", "Aurora")), "SAR");
        assertEquals(180, line.getPrice(), 0.001);
        assertEquals("Aurora", line.getBrand().getTitle());
        assertEquals("SAR", line.getCurrencyIso());
    }

    private MainActivity openCartTab() {
        // Position 4 selects the cart tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 4);
        MainActivity main = (MainActivity) launch(intent);
        awaitAnswers();
        return main;
    }

    /** A cart made on the server by the add-to-cart call, its number stored as the app stores it. */
    private static String serverCart(int variantId, int qty) throws Exception {
        // The request goes to the add-to-cart call with SAR as the currency header and the
        // currently stored cart number, so repeated calls within a test fill one cart.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "user/cart/add-to-cart&lang=en").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-CURRENCY", "SAR");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("purchasableId=" + variantId + "&qty=" + qty + "&cart=" + AppUtils.getCartNumber()).getBytes());
        // The reply carries the cart under data.cart. Its number is stored under cartNumber, so
        // the app and later calls use this cart.
        String number = new JSONObject(new String(connection.getInputStream().readAllBytes())).getJSONObject("data").getJSONObject("cart").getString("number");
        AppConfig.preferencesEditor.putString("cartNumber", number).commit();
        return number;
    }

    /**
     * Returns the first line of the server's cart, which tests use when the line they check was
     * added first.
     */
    private static JSONObject line(String number) throws Exception {
        return server.cart(number).getJSONArray("lineItems").getJSONObject(0);
    }

    /**
     * Waits for replies, advances 10 ms of looper time for work posted with a delay, then waits
     * for any replies that work caused.
     */
    private static void settle() {
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        awaitAnswers();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects the text of every TextView under root in depth-first order, root first; EditTexts
     * count as TextViews.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The list row (a RecyclerView's child) that shows the given text. */
    private static View rowWith(View root, String text) {
        // The text must sit inside a RecyclerView row. A missing text, or one outside any list,
        // climbs past the root and fails with an exception.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View find(View root, String text) {
        // Depth-first search for the first TextView whose whole text equals the given one; returns
        // null when none matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
