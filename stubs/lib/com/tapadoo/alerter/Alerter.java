// Stand-in for com.tapadoo:alerter 5.x (not served here): Alerter, the builder of an Alert banner (text, background
// colour, text typeface, icon colour filter, swipe-to-dismiss); show() adds it over the top of the activity's
// content view, where it stays for 3 s as the library's does.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public final class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--)
            if (content.getChildAt(i) instanceof Alert)
                ((Alert) content.getChildAt(i)).hide();
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        alert.text.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setTextTypeface(Typeface typeface) {
        alert.text.setTypeface(typeface);
        return this;
    }

    public Alerter setIconColorFilter(int color) {
        alert.icon.setColorFilter(color);
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.enableSwipeToDismiss();
        return this;
    }

    public Alert show() {
        activity.runOnUiThread(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Added to the content view here; the library adds the banner to the window's decor
            // view.
            content.addView(alert, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            alert.postDelayed(alert::hide, Alert.DURATION);
        });
        return alert;
    }
}
