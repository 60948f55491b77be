package com.zenrono.helpers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenrono.R;

public class SnackbarHelper {
    public static void showSuccess(AppCompatActivity activity, String message) {
        c.c.a.b_2.d(activity).h(message).f(R.color.mainColor).i(AppUtils.getBoldTypeface(activity)).e().j();
    }

    public static void showError(AppCompatActivity activity, String message) {
        c.c.a.b_2.d(activity).h(message).f(R.color.red).i(AppUtils.getBoldTypeface(activity)).g(ContextCompat.getColor(activity, R.color.white)).e().j();
    }
}
