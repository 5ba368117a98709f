// Stand-in for the analytics SDK's com.localytics.android.PushCampaign: the campaign behind a push
// notification, handed to MessagingListenerV2.localyticsWillShowPushNotification.
package com.localytics.android;

public class PushCampaign {
    private final long campaignId;
    private final String message;

    public PushCampaign(long campaignId, String message) {
        this.campaignId = campaignId;
        this.message = message;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getMessage() {
        return message;
    }
}
