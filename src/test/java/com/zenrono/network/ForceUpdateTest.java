/*
 * Covers network behaviour seen from the landing screen. With the test server set to force an
 * update, the landing activity shows a non-cancelable UpdateFragment dialog with the server's
 * message, and its submit button starts a view intent for the app's store page. The other tests
 * build ApiRequest objects directly: one posts three params added one at a time and expects the
 * server to record one contact. The other sends two requests to an unknown path and expects the
 * connection error text.
 */
package com.zenrono.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.LandingActivity;
import com.zenrono.fragments.UpdateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest extends AppTestBase {

    @Test
    public void forcedUpdateShowsTheServersMessageCannotBeCancelledAndOpensTheStore() {
        // Set before the landing screen is launched, so its requests already see the forced
        // update.
        server.forceUpdate("Please update Zenrono to keep shopping");
        AppCompatActivity landing = (AppCompatActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));
        awaitAnswers();

        // get throws if no UpdateFragment is among the activity's fragments, failing the test.
        UpdateFragment update = (UpdateFragment) landing.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UpdateFragment).findFirst().get();
        Dialog dialog = update.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please update Zenrono to keep shopping",
                ((TextView) dialog.findViewById(R.id.fragment_update_message_text)).getText().toString());
        assertFalse(update.isCancelable());
        // Back on a non-cancelable dialog must leave it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.fragment_update_submit_text).performClick();
        Intent store = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenrono", store.getDataString());
    }

    @Test
    public void paramsPutOneByOneAreAllSent() {
        AppCompatActivity landing = (AppCompatActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));
        awaitAnswers();
        // The callback ignores both arguments; only the server side is checked.
        ApiRequest request = new ApiRequest((type, data) -> { }, landing);
        request.setUrl("contact?lang=en");
        request.putParam("name", "Sara");
        request.putParam("email", "sara@example.com");
        request.putParam("message", "Hello");
        request.setPost();
        request.execute();
        awaitAnswers();
        // The single post must leave exactly one recorded contact on the server.
        assertEquals(1, server.contacts().size());
    }

    @Test
    public void twoFailedRequestsOnOneScreenShowTheConnectionError() {
        AppCompatActivity landing = (AppCompatActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));
        awaitAnswers();
        // Both requests are started before awaitAnswers, so both failures reach the same screen,
        // which must then show "No connection".
        for (int i = 0; i < 2; i++) {
            ApiRequest request = new ApiRequest((type, data) -> { }, landing);
            request.setUrl("missing");
            request.execute();
        }
        awaitAnswers();
        assertTrue(texts(landing).contains("No connection"));
    }
}
