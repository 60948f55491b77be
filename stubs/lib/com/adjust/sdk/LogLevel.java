// Stand-in for com.adjust.sdk:adjust-android 4.x (not served here): LogLevel, the level AdjustConfig.setLogLevel takes.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE, while Adjust defines more levels.
     */
    VERBOSE
}
