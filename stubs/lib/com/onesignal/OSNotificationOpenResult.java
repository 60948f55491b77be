// Stand-in for com.onesignal:OneSignal 3.x (not served here): OSNotificationOpenResult, what the opened-notification
// handler receives.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
}
