/*
 * Exercises the product page against the test server: prices, discounts and variants, the tabs,
 * sharing and contact links, quantity limits and price tiers, the question and back-in-stock
 * sheets, and the brand link back to a product grid on the main screen. Each test opens
 * DetailsActivity with a product id, waits for its replies and drives views directly. Sheets are
 * read as the newest fragment, and results between activities are handed over by hand because
 * Robolectric does not deliver them. A last test checks the parser on unusual brand values.
 */
package com.zenrono.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.AccountActivity;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.model.Product2;
import com.zenrono.parser.ResponseParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends AppTestBase {

    @Test
    public void productPageShowsTheProductRepricesOnAVariantAndItsBrandOpensTheBrandList() {
        // The extras open the main screen on a product grid, whose first item is opened below.
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", true).putExtra("position", 5).putExtra("key", "id").putExtra("value", 11));
        // idle advances looper time and then waits for replies, so delayed loads have both run and
        // been answered.
        idle(200);
        assertTrue(texts(main).contains("-20%"));
        RecyclerView grid = main.findViewById(R.id.row_recycler_recycler);
        grid.getChildAt(0).performClick();
        // Peeking leaves the intent queued for follow to take. It also keeps the intent so the
        // details result can be handed back to main at the end.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        Activity details = follow(main);
        awaitAnswers();

        assertEquals(2, ((ViewPager2) details.findViewById(R.id.activity_details_product_images_pager)).getAdapter().getItemCount());
        List<String> shown = texts(details);
        // A 20% discount on 60.00 gives 48.00, and the old price is drawn struck through.
        assertTrue(shown.containsAll(List.of("Aurora", "Aurora Rose Eau de Parfum", "60.00 $", "Save 20%", "48.00 $", "50 ml", "Cedar Oud Intense")));
        TextView strike = details.findViewById(R.id.activity_details_discount_amount_text);
        assertTrue((strike.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(text(details, R.id.activity_details_tab_text).startsWith("A soft rose and musk fragrance."));

        // tap presses the middle of the chosen third of the tab strip; index 2 is the questions
        // tab and index 1 the shipping text.
        tap(details.findViewById(R.id.activity_details_tabs), 2);
        assertTrue(texts(details).contains("Does it last all day?"));
        tap(details.findViewById(R.id.activity_details_tabs), 1);
        assertEquals("Orders ship within two working days.", text(details, R.id.activity_details_tab_text).trim());

        details.findViewById(R.id.activity_details_variant_layout).performClick();
        DialogFragment variants = sheet(details);
        RecyclerView options = variants.getView().findViewById(R.id.fragment_bottom_sheet_recycler);
        // The second variant is 100 ml at 95.00 with no discount, and choosing it must close the
        // sheet.
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(details);
        assertTrue(shown.containsAll(List.of("100 ml", "95.00 $")));
        assertFalse(shown.contains("Save 20%"));
        assertFalse(variants.isAdded());

        details.findViewById(R.id.activity_details_share_image).performClick();
        // The share click starts a chooser. The shared text sits in its EXTRA_INTENT and points at
        // the local test server, whose port differs from run to run.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("http://127.0.0.1:\\d+/p/1"));
        // The contact button opens a messaging link built from the store's phone number.
        details.findViewById(R.id.activity_details_tab_qanda_whatsapp_submit).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=900000000001", shadowOf(details).getNextStartedActivity().getDataString());

        // The brand link finishes the page with a result. Main is given that result by hand and
        // must then list only that brand's products.
        details.findViewById(R.id.activity_details_brand_text).performClick();
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(opened, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle(200);
        shown = texts(main);
        assertTrue(shown.containsAll(List.of("Aurora Rose Eau de Parfum", "Aurora Night Serum")));
        assertFalse(shown.contains("Cedar Oud Intense"));
    }

    @Test
    public void quantityStaysWithinTheVariantLimitsAndAPriceTierReprices() {
        Activity details = open(1);
        details.findViewById(R.id.activity_details_variant_layout).performClick();
        ((RecyclerView) sheet(details).getView().findViewById(R.id.fragment_bottom_sheet_recycler)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The value stops at 4 with the upper-limit message even though more pluses are pressed.
        // Four minus taps then end at 1 with the lower-limit message.
        for (int i = 0; i < 4; i++) details.findViewById(R.id.activity_details_qty_plus_image).performClick();
        assertEquals("4", text(details, R.id.activity_details_qty_value_text));
        assertTrue(texts(details).contains("That is the most you can order"));
        for (int i = 0; i < 4; i++) details.findViewById(R.id.activity_details_qty_minus_image).performClick();
        assertEquals("1", text(details, R.id.activity_details_qty_value_text));
        assertTrue(texts(details).contains("That is the least you can order"));

        // Product 5 has three price tiers; tapping the third sets the quantity to 3 and shows that
        // tier's price of 29.00.
        details = open(5);
        RecyclerView tiers = details.findViewById(R.id.activity_details_blocks_recycler);
        assertEquals(3, tiers.getAdapter().getItemCount());
        tiers.getChildAt(2).performClick();
        assertEquals("29.00 $", text(details, R.id.activity_details_credit_text));
        assertEquals("3", text(details, R.id.activity_details_qty_value_text));
    }

    @Test
    public void askingAQuestionNeedsALoginThenTheServerKeepsItAndRefusesAnEmptyOne() throws Exception {
        Activity details = open(1);
        // A guest is sent to the account screen. After logging in, that screen must close itself
        // within 50 ms of looper time.
        details.findViewById(R.id.activity_details_tab_qanda_submit).performClick();
        Activity account = follow(details);
        assertTrue(account instanceof AccountActivity);
        logInOnAccountScreen(account);
        idle(50);
        assertTrue(account.isFinishing());

        details.findViewById(R.id.activity_details_tab_qanda_submit).performClick();
        View sheet = sheet(details).getView();
        // An empty question is refused on the sheet and never reaches the server.
        sheet.findViewById(R.id.fragment_add_question_submit_text).performClick();
        awaitAnswers();
        assertTrue(texts(details).contains("Please write your question."));
        assertTrue(server.questions().isEmpty());

        ((EditText) sheet.findViewById(R.id.fragment_add_question_comment_edit)).setText("Is it tested on animals?");
        sheet.findViewById(R.id.fragment_add_question_submit_text).performClick();
        awaitAnswers();
        assertTrue(texts(details).contains("Your question was sent"));
        assertEquals(1, server.questions().get(0).getInt("productId"));
        assertEquals("Is it tested on animals?", server.questions().get(0).getString("question"));
    }

    @Test
    public void backInStockSignUpRefusesABadEmailAndAnUntickedAgreementThenTheServerKeepsIt() throws Exception {
        Activity details = open(4);
        assertTrue(texts(details).contains("Out of stock"));
        // Product 4 is out of stock, so the page offers the notify sheet.
        details.findViewById(R.id.activity_details_notify_text).performClick();
        View sheet = sheet(details).getView();
        EditText email = sheet.findViewById(R.id.fragment_notify_email_edit);
        email.setText("lina@example");
        // An address with no dot after the at sign is refused as a field error. A valid address
        // with the switch off is refused by toast, and neither attempt reaches the server.
        sheet.findViewById(R.id.fragment_notify_submit_text).performClick();
        assertEquals("Please enter a valid email", String.valueOf(email.getError()));

        email.setText("lina@example.com");
        sheet.findViewById(R.id.fragment_notify_submit_text).performClick();
        assertEquals("Please accept the terms", ShadowToast.getTextOfLatestToast());
        assertTrue(server.stockSignups().isEmpty());

        sheet.findViewById(R.id.fragment_notify_agreement_switch).performClick();
        sheet.findViewById(R.id.fragment_notify_submit_text).performClick();
        awaitAnswers();
        assertTrue(texts(details).contains("We will tell you when it is back in stock"));
        // The signup is stored against the out-of-stock variant's id (401), not the product id
        // (4).
        assertEquals(401, server.stockSignups().get(0).getInt("variantId"));
        assertEquals("lina@example.com", server.stockSignups().get(0).getString("email"));
    }

    @Test
    public void detailsWhoseBrandIsNullOrANumberKeepTheirOtherFields() throws Exception {
        // A brand given as JSON null or as a number must not stop the rest of the product from
        // parsing; the image string becomes the first image.
        for (Object brand : new Object[]{JSONObject.NULL, 7}) {
            Product2 product = ResponseParser.parseProductDetails(new JSONObject().put("brand", brand).put("image", "rose.png"));
            assertEquals("rose.png", product.getImages()[0]);
        }
    }

    private static Activity open(int productId) {
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", productId));
        awaitAnswers();
        return details;
    }

    /**
     * Idles so a just-opened sheet is attached, then takes the newest fragment; the activity must
     * be a FragmentActivity.
     */
    private static DialogFragment sheet(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return (DialogFragment) shown.get(shown.size() - 1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View tabs, int index) {
        // Assumes three equal tabs and takes the centre of the chosen one. For example, a 300 px
        // strip with index 2 gives 100 × 2.5 = 250.
        float x = tabs.getWidth() / 3f * (index + 0.5f);
        // A down and an up at the same point make a tap that the tab strip handles like a finger
        // press.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        awaitAnswers();
    }
}
