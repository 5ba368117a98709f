// Stand-in for the analytics SDK's com.localytics.android.MessagingListenerV2Adapter: a
// MessagingListenerV2 that changes nothing, to extend.
package com.localytics.android;

import android.support.v4.app.NotificationCompat;

public class MessagingListenerV2Adapter implements MessagingListenerV2 {
    @Override
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder,
                                                                         PushCampaign campaign) {
        return builder;
    }
}
