// Stand-in for com.adjust.sdk:adjust-android 4.x (not served here): AdjustEvent, an event Adjust.trackEvent takes.
package com.adjust.sdk;

public class AdjustEvent {

    /**
     * The token is ignored here. Adjust keeps it for the event.
     */
    public AdjustEvent(String eventToken) {
    }
}
