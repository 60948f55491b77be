/*
 * Drives the first-run flow end to end under Robolectric. With no stored language, the landing
 * screen opens in Arabic and refuses to continue until a country is picked. Switching to English
 * and picking a country stores language, country, flag, currency and a cleared first-launch flag,
 * then moves on through the splash screen to the main screen. A second splash launch in the same
 * test reads those stored preferences and goes straight to the main screen.
 */
package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest extends AppTestBase {

    @Test
    public void choosingCountryAndLanguageOpensTheMainScreenNowAndOnLaterLaunches() {
        // Removing the stored language makes the app behave as on a first launch; commit writes it
        // at once, before the activity reads it.
        AppConfig.preferencesEditor.remove("lang").commit();
        Activity landing = launch(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));
        awaitAnswers();
        RecyclerView list = landing.findViewById(R.id.activity_landing_countries_recycler);

        // Applying with no country chosen must keep the screen open, show the country prompt in
        // Arabic and lay the window out right to left, so Arabic is the default language.
        landing.findViewById(R.id.activity_landing_apply_layout).performClick();
        assertTrue(texts(landing).contains("يرجى اختيار دولتك"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, landing.getWindow().getDecorView().getLayoutDirection());
        assertFalse(landing.isFinishing());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_landing_header_english_text).performClick();
        // Choosing English rebinds the list, and the 50 ms idle lets the rows rebind before
        // position 2 is read. Position 0 holds the header with the language choice, so countries
        // start at position 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View emirates = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(landing).contains("United Arab Emirates"));
        emirates.performClick();
        landing.findViewById(R.id.activity_landing_apply_layout).performClick();

        assertEquals("en", AppConfig.preferences.getString("lang", ""));
        assertEquals(2, AppConfig.preferences.getInt("user_country", 0));
        assertTrue(AppConfig.preferences.getString("user_country_flag", "").endsWith("/img/flag-ae.png"));
        assertEquals("AED", AppConfig.preferences.getString("user_currency", ""));
        assertEquals("AED", AppConfig.preferences.getString("user_currency_iso", ""));
        assertFalse(AppConfig.preferences.getBoolean("firstLaunch", true));
        assertTrue(landing.isFinishing());
        Activity splash = follow(landing);
        // The splash screen waits before moving on; idling two seconds of looper time lets that
        // delay pass so it can start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(texts(main).contains("Home"));

        // A fresh splash launch with the preferences left as stored models a later app start,
        // which must skip the landing screen.
        Activity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(follow(later) instanceof MainActivity);
    }
}
