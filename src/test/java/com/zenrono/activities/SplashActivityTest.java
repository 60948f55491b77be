/*
 * Checks that a first launch, marked by having no stored language, goes from the splash screen to
 * the landing screen once two seconds of looper time pass. The landing list then shows the
 * countries from the test server with their Arabic names.
 */
package com.zenrono.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchLeadsToLandingWithTheServersCountries() {
        AppConfig.preferencesEditor.remove("lang").commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity landing = follow(splash);
        awaitAnswers();

        assertTrue(landing instanceof LandingActivity);
        RecyclerView countries = landing.findViewById(R.id.activity_landing_countries_recycler);
        // One header row plus the three countries served by the test server, so a header must not
        // be counted as a country.
        assertEquals(1 + 3, countries.getAdapter().getItemCount());
        assertTrue(texts(landing).contains("الإمارات"));
    }
}
