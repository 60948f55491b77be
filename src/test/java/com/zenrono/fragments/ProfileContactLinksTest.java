/*
 * Opens the main screen, switches to its fourth bottom-navigation entry, then clicks each contact
 * and social view in turn. For each click it checks the action and data of the intent that was
 * started. The expected phone numbers and page addresses are fixed strings in the test table.
 */
package com.zenrono.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileContactLinksTest extends AppTestBase {

    @Test
    public void contactLinksOpenTheirIntentsWithTheDefaultNumbersAsTheRemoteFetchFails() {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits before and after the tab click so the screen's requests are answered before the
        // views are looked up.
        awaitAnswers();
        ((ViewGroup) main.findViewById(R.id.activity_main_navigation_view)).getChildAt(3).performClick();
        awaitAnswers();

        // Each row is {view id, expected intent action, expected data string}; the loop casts
        // element 0 to int, so the order within a row must stay the same.
        Object[][] links = {
                {R.id.fragment_profile_whatsapp_layout, Intent.ACTION_VIEW, "https://api.whatsapp.com/send?phone=900000000001"},
                {R.id.fragment_profile_contact_layout, Intent.ACTION_DIAL, "tel:+900000000002"},
                {R.id.fragment_profile_facebook_image, Intent.ACTION_VIEW, "https://www.facebook.com/examplestore/"},
                {R.id.fragment_profile_twitter_image, Intent.ACTION_VIEW, "https://twitter.com/examplestore"},
                {R.id.fragment_profile_snapchat_image, Intent.ACTION_VIEW, "https://www.snapchat.com/add/examplestore"},
                {R.id.fragment_profile_instagram_image, Intent.ACTION_VIEW, "https://instagram.com/examplestore/"}};
        for (Object[] link : links) {
            main.findViewById((int) link[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started; if a click starts nothing it returns null and the next
            // line throws.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(link[1], intent.getAction());
            assertEquals(link[2], intent.getDataString());
        }
    }
}
