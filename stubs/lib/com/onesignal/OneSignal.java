// Stand-in for com.onesignal:OneSignal 3.x (not served here; no push service is rebuilt): OneSignal keeps the
// notification-opened handler given by startInit(..)...init(). idsAvailable never calls back, as with no OneSignal
// server reachable. Test hook: openNotification(result) hands an opened notification to the registered handler,
// as the SDK does when the user taps a notification.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {

        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder() {
        }

        /**
         * The option is ignored here, as is the unsubscribe flag; the SDK applies both.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler;
        }
    }

    private static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler idsAvailableHandler) {
    }

    public static void openNotification(OSNotificationOpenResult result) {
        notificationOpenedHandler.notificationOpened(result);
    }
}
