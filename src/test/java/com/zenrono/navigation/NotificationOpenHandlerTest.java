/*
 * Hands notification open results to OneSignal.openNotification as the push service would, and
 * checks the intent the app starts. Every tap must carry FLAG_ACTIVITY_NEW_TASK, since the intent
 * is recorded on the application rather than on an activity. The payload's additionalData holds
 * one numeric key whose value names an order number, product id, category id, brand id or search
 * text, and a launch URL takes precedence over that data. For list and order targets, shownAfter
 * launches the intent and collects the texts the screen shows, so the assertions check what the
 * server returned.
 */
package com.zenrono.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.zenrono.AppTestBase;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.DetailsOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenHandlerTest extends AppTestBase {

    /** Taps a notification as the push service hands it over, and returns the intent the app started. */
    private static Intent tap(String launchUrl, String data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        result.notification.payload.additionalData = new JSONObject(data);
        OneSignal.openNotification(result);
        // Read from the application's shadow because no activity is running when the notification
        // is opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    private static List<String> shownAfter(Intent intent) {
        // Launching runs the target screen, and awaitAnswers waits for its server calls before the
        // texts are collected.
        Activity activity = launch(intent);
        awaitAnswers();
        return texts(activity);
    }

    @Test
    public void tappedOrderNotificationOpensTheOrderFromTheServer() throws Exception {
        logIn();
        Intent intent = tap(null, "{\"6\": {\"number\": \"10001\"}}");
        assertEquals(DetailsOrderActivity.class.getName(), intent.getComponent().getClassName());

        assertTrue(shownAfter(intent).contains("10001"));
    }

    @Test
    public void launchUrlOrTheDataPicksTheScreen() throws Exception {
        // The same productId data combined with a launch URL yields a view intent for the URL, so
        // the URL wins over the data.
        Intent page = tap("https://shop.example/offers", "{\"9\": {\"productId\": 4}}");
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://shop.example/offers", page.getDataString());

        Intent product = tap(null, "{\"9\": {\"productId\": 4}}");
        assertEquals(DetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(4, product.getIntExtra("id", 0));

        // The negative assertion shows the list is filtered to the category, not simply every
        // product.
        List<String> category = shownAfter(tap(null, "{\"2\": {\"categoryId\": 22}}"));
        assertTrue(category.contains("Belle Lash Mascara"));
        assertFalse(category.contains("Belle Velvet Lipstick"));

        // Same check for a brand: its product appears and a product from elsewhere does not.
        List<String> brand = shownAfter(tap(null, "{\"3\": {\"brandId\": 4}}"));
        assertTrue(brand.contains("Dune Body Lotion"));
        assertFalse(brand.contains("Cedar Beard Oil"));

        // The search text opens results that hold the matching product and leave out the other
        // one.
        List<String> search = shownAfter(tap(null, "{\"5\": {\"search\": \"Cedar\"}}"));
        assertTrue(search.contains("Cedar Beard Oil"));
        assertFalse(search.contains("Dune Body Lotion"));
    }
}
