// Stand-in for com.adjust.sdk:adjust-android 4.x (not served here; attribution is not rebuilt): Adjust accepts the
// app's config, session and event calls and push token, and sends nothing.
// Test hook: getPushToken() reads back the last push token given.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {

    private static String pushToken;

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static String getPushToken() {
        return pushToken;
    }
}
