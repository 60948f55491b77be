// Stand-in for com.tapadoo:alerter 5.x (not served here): Alert, the banner view Alerter builds and shows (an icon and
// a text on a coloured background); it hides itself after its duration, or when swiped sideways if enabled.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {

    static final long DURATION = 3000;

    final ImageView icon;
    final TextView text;
    private float downX;

    Alert(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_popup_reminder);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(icon);
        layout.addView(text);
        addView(layout);
        setBackgroundColor(Color.DKGRAY);
        setElevation(padding);
    }

    void enableSwipeToDismiss() {
        setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                setTranslationX(event.getRawX() - downX);
            } else if (Math.abs(getTranslationX()) > getWidth() / 2f) {
                hide();
            } else {
                setTranslationX(0);
            }
            return true;
        });
    }

    /**
     * Removed at once here; the library slides the banner out first.
     */
    void hide() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
