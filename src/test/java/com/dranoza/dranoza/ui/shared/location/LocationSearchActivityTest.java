/*
 * Checks the location picker. An autocomplete pick moves the home search, and the list offers
 * current location, the home address and recent picks. Current location takes the device position.
 * A permission refused for good leads to app settings, and a rough fix gives up with a message.
 * open builds the picker with a tracking context, clickRow waits for a titled row and taps it, and
 * picked waits for the picker to finish and reads the SearchLocation from its result.
 * settingsDialog finds the GoToSettingsDialogFragment among the framework fragments.
 */
package com.dranoza.dranoza.ui.shared.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SearchTestSupport;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.SearchLocation;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.search.SearchFilterActivity;
import com.dranoza.dranoza.ui.shared.GoToSettingsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Picking the search location. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest extends SearchTestSupport {

    @Test
    public void addressPickedFromAutocompleteMovesTheSearchThere() {
        deviceAt(SUNSET_LAT, SUNSET_LNG);
        HomeActivity home = openReserveScreen();
        home.findViewById(R.id.search_bar).performClick();
        Intent filterIntent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        // An ACTION_DOWN touch on the location field opens the picker.
        filter.findViewById(R.id.locationText).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent intent = startedFrom(filter, LocationSearchActivity.class);
        LocationSearchActivity locations = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();

        ((EditText) locations.findViewById(R.id.searchText)).setText("hayes val");
        // Suggestions for the typed text arrive asynchronously, which clickRow waits out before
        // tapping.
        clickRow(locations, "Hayes Valley Park");
        waitUntil(locations::isFinishing);
        // The picker's result goes back to the filter, which then shows the place name as the
        // location field's hint.
        finishInto(filter, intent, locations);
        waitUntil(() -> "Hayes Valley Park".equals(((TextView) filter.findViewById(R.id.locationText)).getHint().toString()));
        filter.findViewById(R.id.searchButton).performClick();
        finishInto(home, filterIntent, filter);
        waitForSearch(home);

        assertTrue(searchBarText(home).endsWith(" \u2022 Hayes Valley Park"));
        // One marker at the searched place and one for Volta nearby, and none at Sunset where the
        // device is.
        assertEquals(1, markersAt(map(home), 37.7765, -122.4240)); // the searched place
        assertEquals(1, markersAt(map(home), HAYES_LAT, HAYES_LNG)); // Volta, round trip
        assertEquals(0, markersAt(map(home), SUNSET_LAT, SUNSET_LNG));
    }

    @Test
    public void listOffersCurrentLocationHomeAddressesAndRecentPicks() {
        signIn("driver@avancar.example", "secret123");
        LocationSearchActivity first = open();
        ((EditText) first.findViewById(R.id.searchText)).setText("castro");
        clickRow(first, "Castro Station");
        // A pick from typed text is reported as a SUGGESTION.
        assertEquals(LocationSearchType.SUGGESTION, picked(first).getLocationSearchType());

        LocationSearchActivity second = open();
        // The second open must list three rows: current location, the home address and the earlier
        // Castro pick, in that order.
        waitUntil(() -> rowTexts(second.findViewById(R.id.locationsList), R.id.locationTitle).size() == 3);
        assertEquals(Arrays.asList(second.getString(R.string.search_current_location), "Home", "Castro Station"),
                rowTexts(second.findViewById(R.id.locationsList), R.id.locationTitle));
        clickRow(second, "Home");
        SearchLocation picked = picked(second);
        assertEquals(LocationSearchType.USER_ADDRESS, picked.getLocationSearchType());
        // A tolerance of 1e-4 degrees absorbs rounding in the stored position.
        assertEquals(37.7694, picked.getPosition().getLatitude(), 1e-4);
        assertEquals(-122.4262, picked.getPosition().getLongitude(), 1e-4);
    }

    @Test
    public void currentLocationIsTheDevicePosition() {
        signIn("driver@avancar.example", "secret123");
        // The device position is set before the picker opens, so current location resolves to
        // Hayes.
        deviceAt(HAYES_LAT, HAYES_LNG);
        LocationSearchActivity locations = open();

        clickRow(locations, locations.getString(R.string.search_current_location));

        SearchLocation picked = picked(locations);
        assertEquals(LocationSearchType.CURRENT_LOCATION, picked.getLocationSearchType());
        assertEquals(HAYES_LAT, picked.getPosition().getLatitude(), 1e-4);
        assertEquals(HAYES_LNG, picked.getPosition().getLongitude(), 1e-4);
    }

    @Test
    public void currentLocationAfterPermissionRefusedForGoodOffersTheSettings() {
        signIn("driver@avancar.example", "secret123");
        LocationSearchActivity locations = open();
        String nearby = locations.getString(R.string.search_current_location);

        clickRow(locations, nearby);
        // The first tap asks for fine location. The denial is then delivered by hand, and the
        // picker must stay open.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(locations).getLastRequestedPermission().requestedPermissions[0]);
        locations.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(locations.isFinishing());

        // A second tap after the denial shows the go-to-settings dialog instead of asking again.
        clickRow(locations, nearby);
        GoToSettingsDialogFragment[] settings = new GoToSettingsDialogFragment[1];
        // The one-element array carries the fragment out of the lambda, which can only capture
        // effectively final locals.
        waitUntil(() -> (settings[0] = settingsDialog(locations)) != null);
        // Draining every earlier start means the next read returns only what the settings button
        // started.
        while (shadowOf(locations).getNextStartedActivity() != null) {
            // drops the permission request already seen
        }
        ((AlertDialog) settings[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so its activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(locations).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // A package: URI points the system's details screen at this app.
        assertEquals("package:" + locations.getPackageName(), opened.getData().toString());
    }

    @Test
    public void currentLocationFoundOnlyRoughlyGivesUpWithAMessage() {
        signIn("driver@avancar.example", "secret123");
        LocationManager locationManager = locationOn();
        LocationSearchActivity locations = open();

        clickRow(locations, locations.getString(R.string.search_current_location));
        Location rough = new Location(LocationManager.GPS_PROVIDER);
        rough.setLatitude(HAYES_LAT);
        rough.setLongitude(HAYES_LNG);
        rough.setAccuracy(500); // a live fix must be within 100 m
        rough.setTime(System.currentTimeMillis());
        // The rough fix is delivered, then the looper is idled for LOCATION_TIMEOUT_DELAY_MILLIS
        // so the picker's timeout runs. The picker must show the error toast and stay open.
        shadowOf(locationManager).simulateLocation(rough);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationBaseFragment.LOCATION_TIMEOUT_DELAY_MILLIS));

        assertEquals(locations.getString(R.string.user_location_error), ShadowToast.getTextOfLatestToast());
        assertFalse(locations.isFinishing());
    }

    private static GoToSettingsDialogFragment settingsDialog(LocationSearchActivity locations) {
        // The framework fragment manager is searched because the dialog is an
        // android.app.Fragment. null means not shown yet, which keeps waitUntil polling.
        for (Fragment fragment : locations.getFragmentManager().getFragments()) {
            if (fragment instanceof GoToSettingsDialogFragment) {
                return (GoToSettingsDialogFragment) fragment;
            }
        }
        return null;
    }

    private static LocationSearchActivity open() {
        // The picker is opened with the SEARCH tracking context as TRACKING_CONTEXT_EXTRA.
        Intent intent = new Intent(app(), LocationSearchActivity.class)
                .putExtra("TRACKING_CONTEXT_EXTRA", Tracker.TrackingContext.SEARCH);
        return Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
    }

    private static SearchLocation picked(LocationSearchActivity locations) {
        waitUntil(locations::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(locations).getResultCode());
        // After RESULT_OK is checked, the Companion's retrieveSelectedLocation reads the pick from
        // the result extras.
        return LocationSearchActivity.Companion.retrieveSelectedLocation(shadowOf(locations).getResultIntent().getExtras());
    }

    /** Waits for a row titled title and taps it. */
    private static void clickRow(LocationSearchActivity locations, String title) {
        View[] row = new View[1];
        // row yields null until a row with that title exists; the array carries the found view out
        // of the lambda.
        waitUntil(() -> (row[0] = row(locations.findViewById(R.id.locationsList), R.id.locationTitle, title)) != null);
        row[0].performClick();
        // Idling runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
