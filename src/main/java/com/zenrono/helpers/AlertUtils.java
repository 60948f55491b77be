/*
 * Shows an error message by handing the activity and text to SnackbarHelper.showError.
 */
package com.zenrono.helpers;

import androidx.appcompat.app.AppCompatActivity;

public class AlertUtils {
    public static void handleError(AppCompatActivity activity, String message) {
        SnackbarHelper.showError(activity, message);
    }
}
