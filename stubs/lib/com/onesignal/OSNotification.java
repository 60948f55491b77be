// Stand-in for com.onesignal:OneSignal 3.x (not served here): OSNotification, a received notification.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
