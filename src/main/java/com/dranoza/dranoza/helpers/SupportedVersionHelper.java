/*
 * Decides when to ask whether this app version is still supported, caches the answer, and reacts
 * to the reply, all through the event bus. checkForSupportedVersion posts a
 * SupportedVersionRequest. Something else on the bus answers with a success or failure event,
 * which this object receives because it registers itself on construction. A success stores the
 * flag and the check time, which the next checkForSupportedVersion reads to throttle requests. An
 * unsupported result is rebroadcast as UnsupportedVersionEvent, and
 * launchUnsupportedVersionActivity is the step that moves the user to the blocking screen.
 */
package com.dranoza.dranoza.helpers;

import android.app.Activity;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.SupportedVersionFailure;
import com.dranoza.dranoza.events.SupportedVersionRequest;
import com.dranoza.dranoza.events.SupportedVersionSuccess;
import com.dranoza.dranoza.events.UnsupportedVersionEvent;
import com.dranoza.dranoza.ui.home.UnsupportedVersionActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Duration;

@Singleton
public class SupportedVersionHelper {
    /**
     * Persistence keys shared by the reader in checkForSupportedVersion and the writer in
     * onSupportedVersionSuccess; changing either one breaks the 24-hour throttle.
     */
    static final String KEY_IS_VERSION_SUPPORTED = "is_version_supported";
    static final String KEY_LAST_CHECK_FOR_SUPPORTED_VERSION = "last_check_for_supported_version";

    private final LoggingHelper loggingHelper;
    private final TimeHelper timeHelper;
    private final PersistenceHelper persistenceHelper;
    private final Bus bus;

    @Inject
    public SupportedVersionHelper(LoggingHelper loggingHelper, TimeHelper timeHelper, PersistenceHelper persistenceHelper, Bus bus) {
        this.loggingHelper = loggingHelper;
        this.timeHelper = timeHelper;
        this.persistenceHelper = persistenceHelper;
        this.bus = bus;
        // Registering here is what lets the @Subscribe methods below receive replies to the
        // requests this object posts.
        this.bus.register(this);
    }

    public void checkForSupportedVersion() {
        boolean retrievedIsVersionSupported = Boolean.valueOf(persistenceHelper.readBooleanEntry(KEY_IS_VERSION_SUPPORTED));

        // A cached "supported" answer is trusted for 24 hours. A missing or false answer always
        // triggers a new request, so an unsupported version is checked on every call.
        if (retrievedIsVersionSupported) {
            String retrievedLastCheckForSupportedVersion = persistenceHelper.readEntry(KEY_LAST_CHECK_FOR_SUPPORTED_VERSION, String.class);
            DateTime lastCheckForSupportedVersion =  new DateTime(retrievedLastCheckForSupportedVersion);
            Duration durationSinceLastCheck = new Duration(lastCheckForSupportedVersion, timeHelper.getCurrentDateTime());

            // toStandardHours truncates: a last check 23h59m ago gives 23 and posts nothing, while
            // one exactly 24h ago posts a request.
            if (durationSinceLastCheck.toStandardHours().getHours() >= 24) {
                bus.post(new SupportedVersionRequest());
            }
        } else {
            bus.post(new SupportedVersionRequest());
        }
    }

    public void launchUnsupportedVersionActivity(Activity activity) {
        Intent intent = new Intent(activity, UnsupportedVersionActivity.class);
        // setFlags first replaces any existing flags; CLEAR_TASK only takes effect together with
        // NEW_TASK, and together they empty the task so the unsupported screen cannot be backed
        // out of.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSupportedVersionSuccess (SupportedVersionSuccess event) {
        boolean isVersionSupported = event.isSupported();
        // The check time is stored as the DateTime's string form, which checkForSupportedVersion
        // parses back with new DateTime(String).
        persistenceHelper.saveEntry(KEY_LAST_CHECK_FOR_SUPPORTED_VERSION, timeHelper.getCurrentDateTime().toString());
        persistenceHelper.saveEntry(KEY_IS_VERSION_SUPPORTED, isVersionSupported);

        if (!isVersionSupported) {
            bus.post(new UnsupportedVersionEvent());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSupportedVersionFailure (SupportedVersionFailure event) {
        // A failed request stores nothing, so the next checkForSupportedVersion call asks again.
        loggingHelper.logException(new RuntimeException("minSupportedApp request failed: " + event.getReason()));
    }
}
