/*
 * Checks the help, feedback and support screens against the store server. It covers the outgoing
 * intents of the help rows, the feedback form's field checks and what the server stores from the
 * form for a guest and for a logged-in user, and the start of the support chat with the kept
 * session's details.
 */
package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrono.AppTestBase;
import com.zenrono.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.chat.sdk.SupportChat;

@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackSupportTest extends AppTestBase {

    /**
     * Launches the screen through the base class as Android would, with a plain intent from the
     * application.
     */
    private static Activity open(Class<? extends Activity> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void helpRowsOpenMailFaqAndTheFeedbackForm() {
        Activity help = open(HelpActivity.class);

        click(help, R.id.activity_help_email_layout);
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the next click started.
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@shop.example", mail.getDataString());

        click(help, R.id.activity_help_qanda_layout);
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://shop.example/help-center/faqs", faq.getDataString());
        // The session extra shows that the FAQ page is opened as a Custom Tabs intent.
        assertTrue(faq.hasExtra("android.support.customtabs.extra.SESSION"));

        click(help, R.id.activity_help_feedback_layout);
        assertTrue(follow(help) instanceof FeedbackActivity);
    }

    @Test
    public void emailWithNoMailAppLeavesTheHelpScreenOpen() {
        // With activity checking on, starting an intent that nothing handles throws instead of
        // being recorded, so the test shows that the click survives that case and leaves the
        // screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity help = open(HelpActivity.class);
        click(help, R.id.activity_help_email_layout);
        assertFalse(help.isFinishing());
    }

    @Test
    public void guestFeedbackIsStoredByTheServer() throws Exception {
        Activity feedback = open(FeedbackActivity.class);
        // With no session kept, the guest sees the name field.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.activity_feedback_name_edit).getVisibility());
        edit(feedback, R.id.activity_feedback_name_edit).setText("Omar");
        edit(feedback, R.id.activity_feedback_email_edit).setText("omar@example.com");
        edit(feedback, R.id.activity_feedback_title_edit).setText("Late parcel");
        edit(feedback, R.id.activity_feedback_message_edit).setText("Where is my parcel?");

        click(feedback, R.id.activity_feedback_submit_text);
        awaitAnswers();

        assertEquals("Thank you, your message was sent", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The server stores the title field under subject and the message field under message.
        JSONObject stored = server.contacts().get(0);
        assertEquals("Omar", stored.getString("name"));
        assertEquals("omar@example.com", stored.getString("email"));
        assertEquals("Late parcel", stored.getString("subject"));
        assertEquals("Where is my parcel?", stored.getString("message"));
        // The form also sends osVer, which is expected to be 1.7.2.
        assertEquals("1.7.2", stored.getString("osVer"));
    }

    @Test
    public void feedbackRefusesEachEmptyFieldThenShowsTheServersError() {
        Activity feedback = open(FeedbackActivity.class);
        int[] fields = {R.id.activity_feedback_name_edit, R.id.activity_feedback_email_edit,
                R.id.activity_feedback_title_edit, R.id.activity_feedback_message_edit};
        String[] errors = {"Please enter your name", "Please enter a valid email", "Please enter a subject", "Please enter your message"};
        // omar-at-example is not empty, so it passes the form's own check and is left for the
        // server to refuse.
        String[] values = {"Omar", "omar-at-example", "Late parcel", "Where is it?"};
        // Each round submits, expects the error on the next empty field, then fills that field.
        // Fields are therefore checked in the order name, email, subject, message, and the error
        // goes to the first empty one.
        for (int i = 0; i < fields.length; i++) {
            click(feedback, R.id.activity_feedback_submit_text);
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // message rather than a NullPointerException.
            assertEquals(errors[i], String.valueOf(edit(feedback, fields[i]).getError()));
            edit(feedback, fields[i]).setText(values[i]);
        }

        click(feedback, R.id.activity_feedback_submit_text);
        awaitAnswers();

        assertTrue(texts(feedback).contains("Please enter a valid email address."));
        // The refused message is not stored, and the form stays open.
        assertTrue(server.contacts().isEmpty());
        assertTrue(!feedback.isFinishing());
    }

    @Test
    public void loggedInFeedbackHidesNameAndEmailAndSendsTheAccounts() throws Exception {
        // logIn posts straight to the server and keeps the session in the preferences that the
        // screens read.
        logIn();
        Activity feedback = open(FeedbackActivity.class);
        assertEquals(View.GONE, feedback.findViewById(R.id.activity_feedback_name_edit).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.activity_feedback_email_edit).getVisibility());
        edit(feedback, R.id.activity_feedback_title_edit).setText("Thanks");
        edit(feedback, R.id.activity_feedback_message_edit).setText("Great service");

        click(feedback, R.id.activity_feedback_submit_text);
        awaitAnswers();

        // The name and email come from the kept session of the seeded user.
        JSONObject stored = server.contacts().get(0);
        assertEquals("Sara Test", stored.getString("name"));
        assertEquals("sara@example.com", stored.getString("email"));
    }

    @Test
    public void supportChatStartsWithTheLoggedInUser() throws Exception {
        logIn();
        Activity support = open(SupportActivity.class);

        // Opening the support screen starts the chat session with the user's email, name and
        // phone.
        assertTrue(SupportChat.Session.isStarted());
        assertEquals("sara@example.com", SupportChat.User.getEmail());
        assertEquals("Sara Test", SupportChat.User.getName());
        assertEquals("0500000001", SupportChat.User.getPhone());
        assertTrue(texts(support).contains("Support"));
    }
}
