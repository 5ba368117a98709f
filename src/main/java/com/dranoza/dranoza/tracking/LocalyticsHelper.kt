/*
 * Wraps the Localytics SDK in an injectable singleton. register sets up auto integration, turns
 * off SDK logging, matches the customer id to the current session and styles push notifications.
 * The remaining public methods pass events, screens and customer id changes straight to
 * Localytics.
 */
package com.dranoza.dranoza.tracking

import android.app.Application
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.localytics.android.Localytics
import com.localytics.android.MessagingListenerV2Adapter
import com.localytics.android.PushCampaign
import com.dranoza.dranoza.R
import com.dranoza.dranoza.shared.SessionManager
import javax.inject.Inject
import javax.inject.Singleton

private val TAG = LocalyticsHelper::class.java.simpleName

@Singleton
class LocalyticsHelper @Inject constructor() {

    /**
     * The customer id and the push listener are set only after autoIntegrate has been given the
     * Application.
     */
    fun register(application: Application, sessionManager: SessionManager) {
        Localytics.autoIntegrate(application)
        Localytics.setLoggingEnabled(false)
        setCustomerId(sessionManager)
        setPushIcon(application)
    }

    /**
     * The id is passed even when it is null, and registerPush runs on every call, not just the
     * first one.
     */
    fun registerCustomerId(customerId: String?) {
        Localytics.setCustomerId(customerId)
        Localytics.registerPush()
    }

    /**
     * A null id detaches the user, but no push unregister call is made here.
     */
    fun clearCustomerId() {
        Localytics.setCustomerId(null)
    }

    fun tagEvent(eventName: String, attributes: Map<String, String>) {
        log("tagging event $eventName: $attributes")
        Localytics.tagEvent(eventName, attributes)
    }

    fun tagScreen(screenName: String) {
        log("tagging screen $screenName")
        Localytics.tagScreen(screenName)
    }

    /**
     * A valid auth session registers the stored user id. Any other session clears the id, so a
     * stale id is not carried over after startup.
     */
    private fun setCustomerId(sessionManager: SessionManager) {
        if (sessionManager.isAuthSessionValid()) {
            registerCustomerId(sessionManager.getUserId())
        } else {
            clearCustomerId()
        }
    }

    /**
     * The listener returns the same builder with the app's primary color and notification icon
     * applied, just before Localytics shows each push.
     */
    private fun setPushIcon(application: Application) {
        Localytics.setMessagingListener(object : MessagingListenerV2Adapter() {
            override fun localyticsWillShowPushNotification(notificationBuilder: NotificationCompat.Builder, campaignProperties: PushCampaign): NotificationCompat.Builder {
                return notificationBuilder
                        .setColor(ContextCompat.getColor(application, R.color.color_primary))
                        .setSmallIcon(R.drawable.ic_notification)
            }
        })
    }

    private fun log(log: String) {
    }
}
