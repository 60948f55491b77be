/*
 * Reacts to a tapped push notification by building one intent and starting it from the application
 * context. A launch URL in the payload takes precedence and opens as a view action. Otherwise the
 * additional data is checked for keys in a fixed order, and the first match picks the target
 * screen and its extras. With no match, the main screen opens with only the type extra. A
 * JSONException from a malformed entry skips the launch entirely, so nothing opens.
 */
package com.zenrono.navigation;

import android.content.Intent;
import android.net.Uri;

import com.zenrono.MyApplication;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.DetailsOrderActivity;
import com.zenrono.activities.MainActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * Serves as the context for every intent built here and starts the chosen activity.
     */
    private MyApplication application;

    public NotificationOpenHandler(MyApplication application) {
        this.application = application;
    }

    /**
     * @param result
     * This function is triggered when user tap notification
     * */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationPayload notification2 = result.notification.payload;
        JSONObject data = notification2.additionalData;

        Intent intent;

        try {
            if (notification2.launchURL != null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification2.launchURL));
            } else {
                intent = new Intent(application, MainActivity.class);
                // This is set on every main-screen launch from this handler. It is lost when a
                // branch below replaces the intent with a new one.
                intent.putExtra("type", true);
                // The key present in the payload data selects the screen to open
                if ((data != null && data.has("2"))) {
                    JSONObject jsonObject = data.getJSONObject("2");
                    intent.putExtra("position", 5);
                    intent.putExtra("key", "id");
                    // Here the value extra is an int read from categoryId, paired with the field
                    // name id.
                    intent.putExtra("value", jsonObject.getInt("categoryId"));
                } else if ((data != null && data.has("3"))) {
                    JSONObject jsonObject = data.getJSONObject("3");
                    intent.putExtra("position", 5);
                    intent.putExtra("key", "brandId");
                    intent.putExtra("value", jsonObject.getInt("brandId"));
                } else if ((data != null && data.has("4"))) {
                    intent.putExtra("position", 1);
                } else if ((data != null && data.has("5"))) {
                    JSONObject jsonObject = data.getJSONObject("5");
                    intent.putExtra("position", 5);
                    // Search launches reuse the key extra for the search text rather than a field
                    // name, and they put no value extra.
                    intent.putExtra("is_search", true);
                    intent.putExtra("key", jsonObject.getString("search"));
                } else if ((data != null && data.has("6"))) {
                    JSONObject jsonObject = data.getJSONObject("6");
                    // Replaces the main-screen intent, so the type extra set above is not carried
                    // over. The order number is read as a string.
                    intent = new Intent(application, DetailsOrderActivity.class);
                    intent.putExtra("number", jsonObject.getString("number"));
                } else if ((data != null && data.has("7"))) {
                    JSONObject jsonObject = data.getJSONObject("7");
                    intent.putExtra("position", 1);
                } else if ((data != null && data.has("9"))) {
                    JSONObject jsonObject = data.getJSONObject("9");
                    // Also replaces the intent, so only the product id travels to the details
                    // screen.
                    intent = new Intent(application, DetailsActivity.class);
                    intent.putExtra("id", jsonObject.getInt("productId"));
                }
            }

            // Needed because the application context has no task of its own, and Android refuses
            // to start an activity from it without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
