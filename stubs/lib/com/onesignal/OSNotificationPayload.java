// Stand-in for com.onesignal:OneSignal 3.x (not served here): OSNotificationPayload, a notification's content.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
    public String launchURL;
}
