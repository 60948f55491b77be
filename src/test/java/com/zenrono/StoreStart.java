/*
 * Cold-starts the app through its launcher intent against the test store server and lets any
 * delayed hand-off to a next screen run. It then waits for that screen's requests to be answered
 * and prints the server address, the screen class, its layout direction, its visible fragments and
 * every text shown.
 */
package com.zenrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrono.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: launches the app as Android would, against the store server, and prints the screen it reached. */
@RunWith(RobolectricTestRunner.class)
public class StoreStart extends AppTestBase {

    @Test
    public void start() {
        // Drops the language that the base setup stores, so the start sees no language chosen.
        AppConfig.preferencesEditor.remove("lang").commit();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = launch(launcher);
        // Advances the paused main looper's clock by two seconds, which runs anything posted with
        // a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // follow goes only one step and returns the same activity when nothing new was started.
        activity = follow(activity);
        awaitAnswers();

        System.out.println("Store server: " + server.baseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Direction: " + (activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? "right-to-left" : "left-to-right"));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    System.out.println("Fragment: " + fragment.getClass().getSimpleName());
                }
            }
        }
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
