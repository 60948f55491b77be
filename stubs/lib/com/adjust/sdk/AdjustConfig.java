// Stand-in for com.adjust.sdk:adjust-android 4.x (not served here): AdjustConfig, the config Adjust.onCreate takes.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    /**
     * Ignores every argument, unlike Adjust.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
