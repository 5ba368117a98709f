/*
 * Keeps a per-user list of at most five searched locations in persistent storage, most recent
 * first. addLocation reads the stored list, removes equal entries, puts the new one first, trims
 * the tail and writes the whole list back.
 */
package com.dranoza.dranoza.ui.shared;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SearchedLocationKeeper {
    private static final String PREFERENCES_KEY_SAVED_LOCATIONS = "savedSearchedLocations";
    private static final int MAX_SAVED_LOCATIONS = 5;

    @ForApplication @Inject Context context;
    @Inject SessionManager sessionManager;
    @Inject PersistenceHelper persistenceHelper;

    public void addLocation(NamedLocation namedLocation) {
        List<NamedLocation> namedLocations = loadSavedLocations();

        removeSameLocations(namedLocations, namedLocation);
        namedLocations.add(0, namedLocation);
        removeExtraLocations(namedLocations);

        saveLocations(namedLocations);
    }

    public List<NamedLocation> loadSavedLocations() {
        Type listType = new TypeToken<List<NamedLocation>>(){}.getType();
        // Absent data yields a fresh empty list, so callers never receive null.
        List<NamedLocation> namedLocations = persistenceHelper.readList(getSharedPreferencesKey(), listType);
        return namedLocations == null ? new ArrayList<>() : namedLocations;
    }

    private void saveLocations(List<NamedLocation> namedLocations) {
        persistenceHelper.saveEntry(getSharedPreferencesKey(), namedLocations);
    }

    /**
     * Appending the user id keeps each user's history separate.
     */
    protected String getSharedPreferencesKey() {
        return PREFERENCES_KEY_SAVED_LOCATIONS + sessionManager.getUserId();
    }

    /**
     * Matching uses NamedLocation.equals, so a repeat search moves the location to the front
     * instead of duplicating it: adding B to [A,B,C] gives [B,A,C].
     */
    private void removeSameLocations(List<NamedLocation> list, NamedLocation newLocation) {
        Iterator<NamedLocation> iter = list.iterator();
        while (iter.hasNext()) {
            NamedLocation savedLocation = iter.next();
            if (savedLocation.equals(newLocation)) {
                iter.remove();
            }
        }
    }

    /**
     * Drops the oldest entries from the end: six entries after an insert lose the last one, which
     * leaves five.
     */
    private void removeExtraLocations(List<NamedLocation> list) {
        while (list.size() > MAX_SAVED_LOCATIONS) {
            list.remove(list.size() - 1);
        }
    }
}
