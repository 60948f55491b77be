/*
 * Shows swipe-dismissable Alerter banners in the app's bold font: the main color for success and
 * red for errors.
 */
package com.zenrono.helpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tapadoo.alerter.Alerter;
import com.zenrono.R;

public class SnackbarHelper {
    public static void showSuccess(AppCompatActivity activity, String message) {
        Alerter.create(activity).setText(message).setBackgroundColorRes(R.color.mainColor).setTextTypeface(AppUtils.getBoldTypeface(activity)).enableSwipeToDismiss().show();
    }

    public static void showError(AppCompatActivity activity, String message) {
        // The icon is tinted white so it stays visible on the red background.
        Alerter.create(activity).setText(message).setBackgroundColorRes(R.color.red).setTextTypeface(AppUtils.getBoldTypeface(activity)).setIconColorFilter(ContextCompat.getColor(activity, R.color.white)).enableSwipeToDismiss().show();
    }
}
