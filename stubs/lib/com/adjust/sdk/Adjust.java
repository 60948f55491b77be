// Stand-in for com.adjust.sdk:adjust-android 4.x (not served here; attribution is not rebuilt): Adjust accepts the
// app's config, session and event calls and push token, and sends nothing.
package com.adjust.sdk;

import android.content.Context;

public class Adjust {

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void setPushToken(String token, Context context) {
    }
}
