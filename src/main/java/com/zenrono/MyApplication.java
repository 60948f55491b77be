/*
 * Sets up app-wide services when the process starts. It opens shared preferences and keeps them in
 * AppConfig for other classes, configures ServiceClient with an app id and language, and starts
 * OneSignal notifications with an open handler. It also starts Adjust tracking with activity
 * lifecycle forwarding, and starts Firebase Remote Config, which fills the WhatsApp and call
 * numbers into AppUtils. ServiceClient.initialize runs before the getInstance calls that configure
 * it.
 */
package com.zenrono;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.navigation.NotificationOpenHandler;
import com.onesignal.OneSignal;

import sdk.client.core.ServiceClient;

public class MyApplication extends MultiDexApplication {

    private void initRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600-second minimum interval, fetches made within an hour of the last one are
        // served from Remote Config's cache instead of the backend.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // update configuration every hour
                .build());
        // The fetch completes asynchronously after onCreate returns, and the AppUtils setters are
        // called only when the fetch and activate task succeeds.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AppUtils.setWhatsApp(firebaseRemoteConfig.getString("whatsApp"));
                AppUtils.setCallNumber(firebaseRemoteConfig.getString("call"));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Init shared preferences
        AppConfig.preferences = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // This single editor is shared through AppConfig; AccountActivity and CheckoutActivity
        // write through it and call commit themselves.
        AppConfig.preferencesEditor = AppConfig.preferences.edit();
        ServiceClient.initialize(this);
        ServiceClient.getInstance().setAppId("YOUR_SERVICE_APP_ID");
        ServiceClient.getInstance().setLanguage(AppUtils.getLang());
        // Init notification
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new NotificationOpenHandler(this))
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Init adjust
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION, true);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Adjust expects onResume and onPause for each activity, so these callbacks forward them
        // for every activity in the app.
        this.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        // Init firebase remote
        initRemoteConfig();
    }

    /**
     * Forwards only resume and pause to Adjust; all other lifecycle events are left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
