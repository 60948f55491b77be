/*
 * Drives the account screen, opened from a row of MainActivity's profile tab, against the store
 * server. It covers sign-up, login, the empty-field checks, the server's refusal messages and the
 * forgotten-password screen. The tests check both the server's records and what the app stored and
 * shows.
 */
package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.helpers.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends AppTestBase {

    /**
     * Kept from profileRow so that greeting can later pause and resume the same MainActivity.
     */
    private ActivityController<MainActivity> main;

    private Activity profileRow(int row) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AHBottomNavigation navigation = main.get().findViewById(R.id.activity_main_navigation_view);
        // Clicks the navigation view's child at index 3; the rows clicked next are found by
        // fragment_profile ids, so this brings up the profile fragment.
        navigation.getChildAt(3).performClick();
        awaitAnswers();
        main.get().findViewById(row).performClick();
        return follow(main.get());
    }

    /**
     * Fills all four fields, taps submit and waits through every request the submit sends.
     */
    private static void submit(Activity account, String name, String email, String phone, String password) {
        ((EditText) account.findViewById(R.id.activity_account_name_edit)).setText(name);
        ((EditText) account.findViewById(R.id.activity_account_email_edit)).setText(email);
        ((EditText) account.findViewById(R.id.activity_account_phone_edit)).setText(phone);
        ((EditText) account.findViewById(R.id.activity_account_password_edit)).setText(password);
        account.findViewById(R.id.activity_account_submit_text).performClick();
        awaitAnswers();
        // The first wait covers the first request. Moving the clock one millisecond runs any
        // request the screen posts a moment later, and the second wait covers its answer. If the
        // screen refuses the input, both waits return at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        awaitAnswers();
    }

    private String greeting() {
        // Pausing and resuming MainActivity runs its resume path again, so the name header is read
        // after the session has been stored.
        main.pause().resume();
        return ((TextView) main.get().findViewById(R.id.fragment_profile_name_text)).getText().toString();
    }

    @Test
    public void signUpCreatesTheAccountAndLogsTheUserIn() throws Exception {
        Activity account = profileRow(R.id.fragment_profile_register_layout);
        submit(account, "Omar New", "omar@example.com", "0500000009", "omarpass1");

        // The server keeps the new user under the email, with the name and phone as typed.
        assertEquals("Omar New", server.user("omar@example.com").getString("name"));
        assertEquals("0500000009", server.user("omar@example.com").getString("phone"));
        assertTrue(account.isFinishing());
        // Signing up also leaves a live session, with no separate login step.
        assertFalse(AppUtils.isNotLoggedIn() || AppUtils.isTokenExpired());
        assertEquals("omar@example.com", AppUtils.getUserEmail());
        assertEquals("Hello, Omar New", greeting());
        assertTrue(main.get().findViewById(R.id.fragment_profile_logout_text).isShown());
    }

    @Test
    public void loginGoesThroughAuthAndTokenAndStoresTheSession() {
        Activity account = profileRow(R.id.fragment_profile_login_layout);
        // Name and phone are left empty for login.
        submit(account, "", "sara@example.com", "", "secret123");

        assertTrue(account.isFinishing());
        assertEquals("You are logged in", ShadowToast.getTextOfLatestToast());
        // Id 1 and phone 0500000001 belong to the seeded user.
        assertEquals(1, AppUtils.getUserId());
        assertEquals("0500000001", AppUtils.getUserPhone());
        assertFalse(AppUtils.getUserToken().isEmpty());
        // The stored session token must differ from the push token that Adjust reports.
        assertNotEquals(AppUtils.getUserToken(), Adjust.getPushToken());
        assertFalse(AppUtils.isTokenExpired());
        assertEquals("Hello, Sara Test", greeting());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        Activity account = profileRow(R.id.fragment_profile_register_layout);
        EditText name = account.findViewById(R.id.activity_account_name_edit);
        EditText email = account.findViewById(R.id.activity_account_email_edit);
        EditText password = account.findViewById(R.id.activity_account_password_edit);
        // With every field empty, the name is checked first.
        account.findViewById(R.id.activity_account_submit_text).performClick();
        assertEquals("Please enter your name", name.getError().toString());
        submit(account, "Omar", "", "", "");
        assertEquals("Please enter your email", email.getError().toString());
        // With the phone still empty, the error lands on the password, so an empty phone does not
        // stop the check from getting there.
        submit(account, "Omar", "omar@example.com", "", "");
        assertEquals("Please enter your password", password.getError().toString());
        assertNull(server.user("omar@example.com"));
        assertTrue(AppUtils.isNotLoggedIn());

        // A plain intent with no extras opens the screen that these tests use for login.
        Activity login = launch(new android.content.Intent(main.get(), AccountActivity.class));
        login.findViewById(R.id.activity_account_forgot_password_text).performClick();
        Activity reset = follow(login);
        reset.findViewById(R.id.activity_password_submit_text).performClick();
        // Waiting here makes sure that any request the empty form sent would be counted before
        // resets is checked.
        awaitAnswers();
        EditText resetEmail = reset.findViewById(R.id.activity_password_email_edit);
        assertEquals("Please enter your email", resetEmail.getError().toString());
        assertTrue(server.resets().isEmpty());
    }

    @Test
    public void theServersRefusalsAreShown() {
        Activity account = profileRow(R.id.fragment_profile_register_layout);
        // omar@example passes the screen's own check, but the server refuses it, and the screen
        // shows the server's message.
        submit(account, "Omar", "omar@example", "0500000009", "omarpass1");
        assertTrue(texts(account).contains("Please enter a valid email address."));
        submit(account, "Sara Again", "sara@example.com", "0500000009", "omarpass1");
        assertTrue(texts(account).contains("An account with this email or phone already exists."));
        // Looked up by that phone, nothing is found, so neither attempt made an account.
        assertNull(server.user("0500000009"));

        Activity login = launch(new android.content.Intent(main.get(), AccountActivity.class));
        submit(login, "", "sara@example.com", "", "wrong-password");
        assertTrue(texts(login).contains("The email, phone or password is not correct."));
        // A refused login keeps the screen open and stores no session.
        assertFalse(login.isFinishing());
        assertTrue(AppUtils.isNotLoggedIn());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheSentMessageShows() throws Exception {
        Activity login = profileRow(R.id.fragment_profile_login_layout);
        login.findViewById(R.id.activity_account_forgot_password_text).performClick();
        Activity reset = follow(login);
        EditText email = reset.findViewById(R.id.activity_password_email_edit);
        email.setText("sara@example.com");
        reset.findViewById(R.id.activity_password_submit_text).performClick();
        awaitAnswers();

        // Exactly one reset was posted, naming the typed email as loginName.
        assertEquals(1, server.resets().size());
        assertEquals("sara@example.com", server.resets().get(0).getString("loginName"));
        assertTrue(texts(reset).contains("We sent you an email to reset your password"));
        assertEquals("", email.getText().toString());
    }
}
