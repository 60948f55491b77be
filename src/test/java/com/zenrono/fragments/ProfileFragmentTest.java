/*
 * Drives the profile tab and the account details screen opened from it: the guest layout, saving a
 * name, confirming a phone and email change with the password, changing the password, logging out,
 * an expired session, switching language and switching country. The helpers share the main field.
 * profile() builds and opens the tab on first use and reuses it afterwards. restarted() checks the
 * restart intent, runs the splash screen and clears main, so the next profile() call builds a
 * fresh screen. Results are checked both in the test server's user records and in the values
 * AppUtils reads back.
 */
package com.zenrono.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.AccountActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.activities.SplashActivity;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.singletons.RequestSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends AppTestBase {

    /**
     * Null until profile() is first called in a test; restarted() sets it back to null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void pickedCountryOnLanding() {
        // Runs before every test and marks the first launch as done, with country 1 and SAR
        // currency. The flag URL is built from the test server's base URL, so a base ending in
        // "/api/v1/" becomes one ending in "/img/flag-sa.png", served by the same server. commit()
        // writes synchronously, so the values are in place before any activity starts.
        AppConfig.preferencesEditor.putBoolean("firstLaunch", false).putInt("user_country", 1)
                .putString("user_country_flag", server.baseUrl().replace("/api/v1/", "/img/flag-sa.png"))
                .putString("user_currency", "SAR").putString("user_currency_iso", "SAR").commit();
    }

    private static void logInOnAccountScreen() {
        // Launches the account screen and passes it to the base class overload with the same name.
        logInOnAccountScreen(launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)));
    }

    private View profile(int id) {
        // The tab is only built here, so tests store login or expiry state before their first
        // profile() call.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            ((AHBottomNavigation) main.get().findViewById(R.id.activity_main_navigation_view)).getChildAt(3).performClick();
            awaitAnswers();
        }
        return main.get().findViewById(id);
    }

    private Activity restarted() {
        Intent restart = shadowOf(main.get()).getNextStartedActivity();
        // Compares the flags with equality, so any extra flag on the restart intent fails the
        // test, not only a missing one.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(main.get().isFinishing());
        Activity splash = launch(restart);
        // Advances the main looper by two seconds so delayed work posted by the splash screen runs
        // before its next activity is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Cleared before following so that later profile() calls build a new MainActivity rather
        // than reusing the finishing one.
        main = null;
        Activity next = follow(splash);
        awaitAnswers();
        return next;
    }

    private static ChangePasswordSheet sheet(FragmentActivity details) {
        // Idles first so pending fragment transactions are committed. The loop returns the first
        // ChangePasswordSheet found, or null once it has been removed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangePasswordSheet) return (ChangePasswordSheet) f;
        }
        return null;
    }

    private FragmentActivity accountDetails() {
        logInOnAccountScreen();
        profile(R.id.fragment_profile_profile_layout).performClick();
        // The details screen is whatever activity the profile row starts; the cast assumes it is a
        // FragmentActivity.
        return (FragmentActivity) follow(main.get());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aGuestSeesLoginAndRegisterWithTheVersionAndTheCountryFlag() {
        assertTrue(profile(R.id.fragment_profile_login_layout).isShown());
        assertTrue(profile(R.id.fragment_profile_register_layout).isShown());
        for (int id : new int[]{R.id.fragment_profile_name_text, R.id.fragment_profile_profile_layout, R.id.fragment_profile_orders_layout,
                R.id.fragment_profile_addresses_layout, R.id.fragment_profile_logout_text}) {
            assertFalse(profile(id).isShown());
        }
        assertTrue(texts(main.get()).contains("Version 1.7.2"));
        ImageView flag = (ImageView) profile(R.id.fragment_profile_currency_flag_image);
        // The flag image loads from the server, so the test polls until a drawable is set rather
        // than checking it once.
        waitFor(() -> flag.getDrawable() != null);
    }

    @Test
    public void aNewNameIsSaved() throws Exception {
        FragmentActivity details = accountDetails();
        type(details.getWindow().getDecorView(), R.id.activity_details_account_name_edit, "Sara Renamed");
        details.findViewById(R.id.activity_details_account_submit_text).performClick();
        awaitAnswers();

        // The name is checked in three places: in the server record, in the locally stored user
        // name, and through the toast and the finishing details screen.
        assertEquals("Sara Renamed", server.user("sara@example.com").getString("name"));
        assertEquals("Sara Renamed", AppUtils.getUserName());
        assertEquals("Your details were saved", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aNewPhoneAndEmailAreConfirmedWithThePasswordAndSaved() throws Exception {
        FragmentActivity details = accountDetails();
        type(details.getWindow().getDecorView(), R.id.activity_details_account_phone_edit, "0500000077");
        type(details.getWindow().getDecorView(), R.id.activity_details_account_email_edit, "sara.new@example.com");
        details.findViewById(R.id.activity_details_account_submit_text).performClick();
        View confirm = sheet(details).getView();
        // Changing the phone or email opens the sheet with the new-password field hidden, so only
        // the old password is entered to confirm.
        assertFalse(confirm.findViewById(R.id.fragment_password_new_edit).isShown());
        type(confirm, R.id.fragment_password_old_edit, "secret123");
        confirm.findViewById(R.id.fragment_password_submit_text).performClick();
        awaitAnswers();

        // The server record is looked up by the new email, which shows that the email itself
        // changed on the server too.
        assertEquals("0500000077", server.user("sara.new@example.com").getString("phone"));
        assertEquals("sara.new@example.com", AppUtils.getUserEmail());
        assertEquals("0500000077", AppUtils.getUserPhone());
        assertTrue(details.isFinishing());
    }

    @Test
    public void thePasswordChangesWithTheOldOne() throws Exception {
        FragmentActivity details = accountDetails();
        details.findViewById(R.id.activity_details_account_password_text).performClick();
        View sheet = sheet(details).getView();
        type(sheet, R.id.fragment_password_old_edit, "secret123");
        type(sheet, R.id.fragment_password_new_edit, "newsecret9");
        sheet.findViewById(R.id.fragment_password_submit_text).performClick();
        awaitAnswers();

        // The server stores a SHA-256 hash, so the expected value is hashed with the same helper
        // the app uses.
        assertEquals(AppUtils.sha256("newsecret9"), server.user("sara@example.com").getString("password"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void theSheetClosesAndAWrongOldPasswordShowsTheServersMessage() throws Exception {
        FragmentActivity details = accountDetails();
        details.findViewById(R.id.activity_details_account_password_text).performClick();
        sheet(details).getView().findViewById(R.id.fragment_password_close_image).performClick();
        // sheet() idles before searching, so the close click's removal has been committed and null
        // is expected.
        assertNull(sheet(details));

        details.findViewById(R.id.activity_details_account_password_text).performClick();
        View sheet = sheet(details).getView();
        type(sheet, R.id.fragment_password_old_edit, "not-my-password");
        type(sheet, R.id.fragment_password_new_edit, "newsecret9");
        sheet.findViewById(R.id.fragment_password_submit_text).performClick();
        awaitAnswers();

        assertTrue(texts(details).contains("The password is not correct."));
        // A wrong old password leaves the stored hash of "secret123" unchanged, shows the server's
        // message and keeps the details screen open.
        assertEquals(AppUtils.sha256("secret123"), server.user("sara@example.com").getString("password"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndRestartsTheAppAsAGuest() {
        logInOnAccountScreen();
        // The token is kept before logging out because afterwards the local copy reads as "", and
        // the server session check needs the old value.
        String token = AppUtils.getUserToken();
        assertTrue(profile(R.id.fragment_profile_logout_text).isShown());
        profile(R.id.fragment_profile_logout_text).performClick();
        awaitAnswers();

        assertFalse(server.session(token));
        assertTrue(AppUtils.isNotLoggedIn());
        assertEquals("", AppUtils.getUserToken());
        assertEquals(0, AppUtils.getUserId());
        assertTrue(restarted() instanceof MainActivity);
        // This profile() call builds a new main screen after the restart, which must now show the
        // guest rows.
        assertTrue(profile(R.id.fragment_profile_login_layout).isShown());
    }

    @Test
    public void aSessionPastItsExpiryCountsAsLoggedOut() {
        logInOnAccountScreen();
        // Stores an expiry in the past, in "yyyy-MM-dd HH:mm:ss" form, before the tab is built;
        // reading the token afterwards yields "".
        AppConfig.preferencesEditor.putString("user_token_expires_date", "2020-01-01 00:00:00").commit();

        assertTrue(profile(R.id.fragment_profile_login_layout).isShown());
        assertFalse(profile(R.id.fragment_profile_profile_layout).isShown());
        assertEquals("", AppUtils.getUserToken());
    }

    @Test
    public void theLanguageRowRestartsTheAppInTheOtherLanguageWithItsTextsAndDirection() {
        // The row shows the language it switches to: "العربية" while the app is in English, and
        // "English" once it is in Arabic.
        assertEquals("العربية", ((TextView) profile(R.id.fragment_profile_language_value_text)).getText().toString());
        List<String> urls = new ArrayList<>();
        RequestQueue queue = RequestSingleton.getInstance(main.get()).getRequestQueue();
        // Records the URL of every request event on the shared queue across the restart, so the
        // first request of the Arabic session can be checked for "lang=ar". The listener is
        // removed right after the restart.
        RequestQueue.RequestEventListener listener = (request, event) -> urls.add(request.getUrl());
        queue.addRequestEventListener(listener);
        profile(R.id.fragment_profile_language_layout).performClick();

        assertEquals("ar", AppUtils.getLang());
        Activity arabic = restarted();
        queue.removeRequestEventListener(listener);
        assertTrue(urls.get(0), urls.get(0).contains("lang=ar"));
        assertTrue(texts(arabic).contains("حسابي"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertEquals("English", ((TextView) profile(R.id.fragment_profile_language_value_text)).getText().toString());

        profile(R.id.fragment_profile_language_layout).performClick();
        Activity english = restarted();
        assertTrue(texts(english).contains("Profile"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void theCountrySheetMarksTheCurrentCountryAndChoosingOneSwitchesTheCurrency() {
        profile(R.id.fragment_profile_currency_layout).performClick();
        awaitAnswers();
        // The country sheet is the first child fragment of the tab fragment held under tag "3" in
        // the main screen's fragment manager.
        CountrySelectSheet sheet = (CountrySelectSheet) main.get().getSupportFragmentManager()
                .findFragmentByTag("3").getChildFragmentManager().getFragments().get(0);
        RecyclerView countries = sheet.getView().findViewById(R.id.fragment_bottom_sheet_recycler);
        assertEquals(3, countries.getAdapter().getItemCount());
        // With country 1 stored, only row 0 carries the check mark, and clicking row 1 stores
        // country 2 with AED as its currency.
        assertTrue(countries.getChildAt(0).findViewById(R.id.row_country_selected_image).isShown());
        assertFalse(countries.getChildAt(1).findViewById(R.id.row_country_selected_image).isShown());
        countries.getChildAt(1).performClick();
        // Idles so the click handling and the sheet's dismissal run before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, AppUtils.getUserCountry());
        assertEquals("AED", AppUtils.getCurrencyIso());
        assertFalse(sheet.isAdded());
        ((AHBottomNavigation) main.get().findViewById(R.id.activity_main_navigation_view)).getChildAt(0).performClick();
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches to the first tab and passes if any shown text ends in " AED", which shows that
        // prices now use the new currency.
        assertNotNull(texts(main.get()).stream().filter(t -> t.endsWith(" AED")).findFirst().orElse(null));
    }
}
