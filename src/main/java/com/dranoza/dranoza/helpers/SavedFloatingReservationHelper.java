/*
 * Stores the current user's on-demand reservation, a Trip, along with its location name and a
 * vehicle picked-up flag. All three go through PersistenceHelper under names suffixed with the
 * user id. The Trip is also held in cachedReservation, which has three states: null means unknown
 * and makes the next getTrip read the file, empty means no reservation, and present holds the
 * trip. A LogoutEvent resets it to null, so the next read uses whatever user id is current then.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.annotations.Persisted;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import java8.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SavedFloatingReservationHelper {
    /**
     * isReservationDamageReportable looks for this string among the trip's features.
     */
    private static final String FEATURE_DAMAGE_REPORTABLE = "damageReportable";

    /**
     * Base file name; changing it leaves files saved under the old name unread.
     */
    @Persisted
    static final String SAVED_RESERVATION_FILENAME = "on_demand_reservation";

    private final Context context;
    private final SessionManager sessionManager;
    private final PersistenceHelper persistenceHelper;
    private final LoggingHelper loggingHelper;
    /**
     * Starts null so that the first getTrip reads from disk.
     */
    private Optional<Trip> cachedReservation = null;

    @Inject
    public SavedFloatingReservationHelper(
            @ForApplication Context context,
            Bus bus,
            SessionManager sessionManager,
            PersistenceHelper persistenceHelper,
            LoggingHelper loggingHelper)
    {
        // Without this registration onLogout is never called, and a cached trip would outlive a
        // logout.
        bus.register(this);
        this.context = context;
        this.sessionManager = sessionManager;
        this.persistenceHelper = persistenceHelper;
        this.loggingHelper = loggingHelper;
    }

    /**
     * If saveToFile throws IOException, the error is logged, the location name is not written and
     * cachedReservation keeps its old value.
     */
    public void save(Trip trip, String locationName) {
        try {
            persistenceHelper.saveToFile(context, trip, generateTripFilename());
            persistenceHelper.saveEntry(generateReservationLocationNameKey(), locationName);
            cachedReservation = Optional.of(trip);
        }
        catch (IOException exception) {
            loggingHelper.logException(exception);
        }
    }

    public void savePickedUpState(boolean isPickedUp) {
        // Written under a per-user key, so only the same user id reads it back.
        persistenceHelper.saveEntry(generateReservationPickedUpStateKey(), isPickedUp);
    }

    /**
     * Sets the cache to empty rather than null, so the next getTrip returns null without reading
     * disk.
     */
    public void clearReservation() {
        persistenceHelper.removeFile(context, generateTripFilename());
        cachedReservation = Optional.empty();
        persistenceHelper.deleteEntry(generateReservationLocationNameKey());
        persistenceHelper.deleteEntry(generateReservationPickedUpStateKey());
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        cachedReservation = null; // force re-read of file
    }

    public Trip getTrip() {
        if (cachedReservation == null) {
            // ofNullable turns a missing or unreadable file into empty, so a failed read is not
            // retried until save or logout.
            cachedReservation = Optional.ofNullable(getPersistedTrip());
        }
        return cachedReservation.orElse(null);
    }

    public String getReservationLocationName() {
        return persistenceHelper.readEntry(generateReservationLocationNameKey(), String.class);
    }

    public boolean getReservationPickedUpState() {
        return persistenceHelper.readBooleanEntry(generateReservationPickedUpStateKey());
    }

    public boolean isSameAsReservationId(String reservationId) {
        Trip trip = getTrip();
        if (trip == null) {
            return false;
        }
        return trip.reservationId().equals(reservationId);
    }

    public boolean isReservationDamageReportable() {
        Trip trip = getTrip();
        if (trip == null) {
            return false;
        }
        return trip.getFeatures().contains(FEATURE_DAMAGE_REPORTABLE);
    }

    public boolean isFloatingReservation() {
        return getTrip() != null;
    }

    /**
     * Example: base name "on_demand_reservation" with user id 42 gives "on_demand_reservation_42";
     * with no user id the bare base name is used.
     */
    String generateTripFilename() {
        return attachUserId(SAVED_RESERVATION_FILENAME);
    }

    String generateReservationLocationNameKey() {
        return attachUserId("locationName");
    }

    String generateReservationPickedUpStateKey() {
        return attachUserId("vehicle_picked_up");
    }

    private Trip getPersistedTrip() {
        try {
            // The cast assumes the file holds a Trip, as written by save.
            return (Trip) persistenceHelper.readFromFile(context, generateTripFilename());
        }
        catch (FileNotFoundException exception) {
            return null;
        }
        catch (IOException exception) {
            loggingHelper.logException(exception);
            return null;
        }
    }

    private String attachUserId(String baseName) {
        String result;
        String userId = sessionManager.getUserId();
        if (userId != null) {
            // Locale.US keeps the name independent of the device locale.
            result = String.format(Locale.US, "%s_%s", baseName, sessionManager.getUserId());
        }
        else {
            result = baseName;
        }
        return result;
    }
}
