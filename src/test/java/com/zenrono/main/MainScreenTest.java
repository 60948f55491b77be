package com.zenrono.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Helpers for the tests of the main screen and its tabs. */
abstract class MainScreenTest extends AppTestBase {

    /** Opens the main screen as the splash screen does, or on a position as a notification's extras do. */
    static MainActivity startMain(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (position > 0) {
            intent.putExtra("type", true).putExtra("position", position);
        }
        MainActivity main = (MainActivity) launch(intent);
        awaitAnswers();
        return main;
    }

    /** Runs the main looper over the next frames, so that lists lay out what they were told of. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Fragment shown(Activity activity) {
        // The page currently in the main container, or null when it holds none.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
    }

    /** Taps the view showing the text, as a finger would: the nearest view listening for taps takes it. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // The text view is tapped itself only if it has its own listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first in child order, skipping hidden subtrees, so the first visible view whose whole
     * text matches wins.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
