/*
 * Saves, reads and clears a registration token and a device id in shared preferences through
 * PersistenceHelper. Their keys end with the current session's user id, so each user keeps
 * separate credentials. Every call derives its keys again from SessionManager, so reads only find
 * values saved while the same user id was current.
 */
package com.dranoza.dranoza.helpers;

import com.dranoza.dranoza.shared.SessionManager;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RegistrationCredentialsHelper {
    static final String KEY_REGISTER_TOKEN = "register_token";
    static final String KEY_DEVICE_ID = "device_id";

    private final PersistenceHelper persistenceHelper;
    private final SessionManager sessionManager;

    @Inject
    public RegistrationCredentialsHelper(
            PersistenceHelper persistenceHelper,
            SessionManager sessionManager) {
        this.persistenceHelper = persistenceHelper;
        this.sessionManager = sessionManager;
    }

    public String readRegistrationToken() {
        return persistenceHelper.readEntry(deriveKeyToken(), String.class);
    }

    public String readDeviceId() {
        return persistenceHelper.readEntry(deriveKeyDeviceId(), String.class);
    }

    public void saveRegistrationCredentials(final String registrationToken, final String deviceId) {
        // Both values are Strings, which are Serializable, so they are stored as JSON strings and
        // read back with readEntry as String.
        persistenceHelper.saveEntry(deriveKeyToken(), registrationToken);
        persistenceHelper.saveEntry(deriveKeyDeviceId(), deviceId);
    }

    public void clearRegistrationCredentials() {
        persistenceHelper.deleteEntry(deriveKeyToken());
        persistenceHelper.deleteEntry(deriveKeyDeviceId());
    }

    public boolean containsToken() {
        return readRegistrationToken() != null;
    }

    private String appendUserId(final String prefix) {
        // For user id 42 this yields "register_token_42" and "device_id_42"; Locale.US keeps the
        // formatting independent of the device locale.
        return String.format(Locale.US, "%s_%s", prefix, sessionManager.getUserId());
    }

    private String deriveKeyToken() {
        return appendUserId(KEY_REGISTER_TOKEN);
    }

    private String deriveKeyDeviceId() {
        return appendUserId(KEY_DEVICE_ID);
    }
}
