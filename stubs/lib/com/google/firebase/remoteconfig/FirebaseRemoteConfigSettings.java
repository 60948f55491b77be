// Stand-in for com.google.firebase:firebase-config (no version served here): FirebaseRemoteConfigSettings and its
// Builder, the settings FirebaseRemoteConfig.setConfigSettingsAsync takes.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        /**
         * Duration ignored here, unlike the library.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
