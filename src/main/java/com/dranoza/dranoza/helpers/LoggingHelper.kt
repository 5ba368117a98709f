/*
 * Sends lifecycle messages, handled exceptions and the user identifier to Crashlytics, and
 * exceptions to New Relic as well. This happens only while the feature switch allows exception
 * logging. When the switch is off, lifecycle messages go to the Android debug log and the other
 * calls do nothing. logIfRelevant drops common network failures before reporting.
 */
package com.dranoza.dranoza.helpers

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.newrelic.agent.android.NewRelic
import com.dranoza.dranoza.shared.FeatureSwitch
import java.net.ConnectException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLException
import retrofit.RetrofitError

const val LIFECYCLE_TAG = "LIFECYCLE"

@Singleton
class LoggingHelper @Inject constructor(val featureSwitch: FeatureSwitch) {
    private val tag: String = LoggingHelper::class.java.simpleName

    enum class LifecycleEvent(val lifecycleName: String) {
        CREATE("created"),
        ATTACHED("attached"),
        START("started"),
        VIEW_CREATED("view created"),
        RESUME("resumed"),
        PAUSE("paused"),
        STOP("stopped"),
        DESTROY("destroyed")
    }

    fun logEvent(objectWithLifecycle: Any, event: LifecycleEvent) {
        // The hex identity hash tells apart instances of the same class, as in "MainActivity
        // [1a2b3c] resumed".
        val message =
                objectWithLifecycle.javaClass.simpleName + " [" + Integer.toHexString(objectWithLifecycle.hashCode()) + "] " + event.lifecycleName

        if (loggingEnabled()) {
            Crashlytics.log(Log.INFO, LIFECYCLE_TAG, message)
        } else {
            Log.d(LIFECYCLE_TAG, message)
        }
    }

    fun logException(throwable: Throwable) {
        if (loggingEnabled()) {
            Crashlytics.logException(throwable)
            // New Relic takes an Exception, so any other Throwable is wrapped in one.
            NewRelic.recordHandledException(throwable as? Exception ?: Exception(throwable))
        }
    }

    fun setUserIdentifier(userIdentifier: String) {
        if (loggingEnabled()) {
            Crashlytics.setUserIdentifier(userIdentifier)
        }
    }

    fun logIfRelevant(throwable: Throwable) {
        if (shouldLogException(throwable)) {
            logException(throwable)
        }
    }

    /**
     * Returns false for network errors: SSL connection timeouts, failed connections and
     * unknown hosts.
     */
    fun shouldLogException(throwable: Throwable): Boolean {
        // Only a RetrofitError is inspected, and its cause decides the result. An SSLException is
        // skipped only when the message mentions a connection timeout.
        if (throwable is RetrofitError) {
            val cause = throwable.cause
            if (cause is SSLException && throwable.message?.contains("Connection timed out") == true) {
                return false
            }
            if (cause is ConnectException) {
                return false
            }
            if (cause is UnknownHostException) {
                return false
            }
        }
        return true
    }

    private fun loggingEnabled(): Boolean {
        return featureSwitch.shouldLogExceptions()
    }
}
