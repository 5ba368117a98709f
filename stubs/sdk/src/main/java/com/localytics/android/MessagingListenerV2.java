// Stand-in for the analytics SDK's com.localytics.android.MessagingListenerV2: lets the app adjust
// a push notification before it is shown.
package com.localytics.android;

import android.support.v4.app.NotificationCompat;

public interface MessagingListenerV2 {
    /** Returns the builder to show the notification from (the given one, changed or not). */
    NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder,
                                                                  PushCampaign campaign);
}
