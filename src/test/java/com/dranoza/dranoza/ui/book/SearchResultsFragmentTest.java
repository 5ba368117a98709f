/*
 * Exercises the Reserve screen's map search through several cases: markers and bottom-sheet cards
 * for a search at the device, and "search this area" after the map is dragged. It also covers the
 * floating service and its zone polygons, a service choice surviving recreation, a window with no
 * free cars, a refused location permission and a server refusal. Tests reach the screen through
 * openReserveScreen, then read map markers, polygons, the bottom sheet's state, and card texts
 * collected by the recursive texts helper. The service picker is a child dialog fragment tagged
 * "serviceDialog"; chooseService waits for it to appear and then to go away around each selection.
 */
package com.dranoza.dranoza.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SearchTestSupport;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.ui.drive.dialogs.NoResultsDialog;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The Reserve screen's search on the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsFragmentTest extends SearchTestSupport {

    @Test
    public void searchNearTheDeviceShowsTheCarsThereOnTheMapAndInCards() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();

        GoogleMap map = map(home);
        assertEquals(2, markersAt(map, HAYES_LAT, HAYES_LNG)); // round trip and one way
        assertEquals(1, markersAt(map, 37.7786, -122.4059));   // SoMa
        assertEquals(1, markersAt(map, 37.7599, -122.4148));   // Mission
        assertEquals(1, markersAt(map, 37.7720, -122.4310));   // Flex car Lark
        assertEquals(1, markersAt(map, 37.7680, -122.4220));   // Flex car Finch
        // Six markers in all: two at Hayes plus one at each of the four other spots, so nothing
        // else is on the map.
        assertEquals(6, map.getMarkers().size());
        // With results found, the bottom sheet opens fully; a search with none hides it instead.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, searchScreen(home).bottomSheetBehavior.getState());
        assertEquals("Chevrolet Bolt EV", cardNames(home).get(0)); // the closest car, Volta at Hayes
        // The search bar joins time and place with a bullet (U+2022); for a search at the device
        // both halves come from string resources.
        assertEquals(home.getString(R.string.current_time) + " \u2022 "
                + home.getString(R.string.search_current_location), searchBarText(home));
    }

    @Test
    public void searchThisAreaSearchesWhereTheMapWasMovedAndNamesItThroughTheGeocoder() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        Address address = new Address(Locale.US);
        address.setSubThoroughfare("3800");
        address.setThoroughfare("Irving St");
        // geocoderAnswers makes the geocoder return this address, which the bar shows as
        // sub-thoroughfare then thoroughfare: "3800 Irving St".
        geocoderAnswers(address);

        // The drag only brings up the button; the search starts when the button is clicked.
        dragMapTo(home, SUNSET_LAT, SUNSET_LNG).performClick();
        waitForSearch(home);
        // The place name comes from the geocoder after the search itself, so it is waited for
        // separately.
        waitUntil(() -> searchBarText(home).endsWith(" \u2022 3800 Irving St"));

        // The new search replaces the old markers rather than adding to them.
        assertEquals(0, markersAt(map(home), HAYES_LAT, HAYES_LNG));
        assertEquals(2, markersAt(map(home), SUNSET_LAT, SUNSET_LNG)); // the lot and the searched spot
        assertEquals(Collections.singletonList("Honda Civic"), cardNames(home));
    }

    @Test
    public void floatingServiceShowsOnlyFlexCarsNamedByTheGeocoderAndTheHomeZone() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        Address address = new Address(Locale.US);
        address.setSubThoroughfare("600");
        address.setThoroughfare("Haight St");
        geocoderAnswers(address);

        chooseService(home, R.id.floatingSelector);
        // The zone polygons load after the service change, so the test waits for them before
        // counting.
        waitUntil(() -> !map(home).getPolygons().isEmpty());
        assertEquals(2, map(home).getPolygons().size()); // the zone and the part left out of it
        // With the floating service only the two Flex cars remain as cards.
        assertEquals(Arrays.asList("Volkswagen Golf", "Chevrolet Bolt EV"), cardNames(home));
        waitUntil(() -> texts(home.findViewById(R.id.view_pager), R.id.location_description)
                .equals(Arrays.asList("600 Haight St", "600 Haight St"))); // a Flex car's spot has no lot name

        // Switching back to round trip removes both polygons, and the nearest lot car leads the
        // cards again.
        chooseService(home, R.id.roundTripSelector);
        assertTrue(map(home).getPolygons().isEmpty());
        assertEquals("Chevrolet Bolt EV", cardNames(home).get(0));
    }

    /**
     * Opens the service picker, recreates Home while the picker is open, then picks from the
     * picker the new screen holds. The choice must reach the new screen's search controller.
     */
    @Test
    public void serviceChosenAfterTheScreenIsRecreatedIsApplied() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        openReserveScreen().findViewById(R.id.serviceSelectorButton).performClick();
        // homeController is the controller Home was built with; recreate() restarts that same
        // activity.
        waitUntil(() -> serviceDialog(homeController.get()) != null);

        HomeActivity home = homeController.recreate().get();
        // After recreation the fragment is restored before its dialog exists, so the test waits
        // for both.
        waitUntil(() -> serviceDialog(home) != null && serviceDialog(home).getDialog() != null);
        serviceDialog(home).getDialog().findViewById(R.id.floatingSelector).performClick();
        waitUntil(() -> serviceDialog(home) == null);
        assertEquals(ServiceType.FLOATING, searchScreen(home).searchController.getCurrentServiceType());
    }

    @Test
    public void windowInWhichEveryCarIsBookedShowsNoResults() {
        // The booking covers the search window, so the Sunset search finds no free car.
        bookForTwoDays("veh-109", "loc-sf-sunset"); // Sunny, the only car at the Sunset lot
        deviceAt(SUNSET_LAT, SUNSET_LNG);

        HomeActivity home = openReserveScreen();

        // The empty result adds NoResultsDialog as a child of the search screen, leaves the map
        // empty and hides the sheet.
        assertTrue(searchScreen(home).getChildFragmentManager()
                .findFragmentByTag("NO_RESULTS_DIALOG_TAG") instanceof NoResultsDialog);
        assertTrue(map(home).getMarkers().isEmpty());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, searchScreen(home).bottomSheetBehavior.getState());
    }

    @Test
    public void refusedLocationPermissionSearchesAroundTheDriversHomeAddress() {
        // With no deviceAt call, location access was never allowed, so Home asks for fine
        // location.
        HomeActivity home = openReserveScreenAsking();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Delivers a denial as the system would, with request code 1; the search then falls back
        // to the driver's home address.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForSearch(home);

        // The bar names the place "Home" instead of the current location.
        assertTrue(searchBarText(home).endsWith(" \u2022 Home"));
        assertEquals(1, markersAt(map(home), 37.7694, -122.4262)); // the searched address: 145 Page St
        // The Hayes lot's two cars are still found from the home address.
        assertEquals(2, markersAt(map(home), HAYES_LAT, HAYES_LNG));
    }

    @Test
    public void searchRefusedByTheServerIsShownAndClearsTheMap() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        // Changes the store under its lock; with no account ids the driver's next search is
        // refused by the server.
        synchronized (server.store()) {
            server.store().driver("drv-100").accountIds.clear();
        }

        dragMapTo(home, SUNSET_LAT, SUNSET_LNG).performClick();
        waitForSearch(home);

        // The refusal shows the generic failure message, clears every marker and keeps the
        // search-this-area button visible.
        assertEquals(home.getString(R.string.generic_failure_message), lastToast());
        assertTrue(map(home).getMarkers().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_this_area_button).getVisibility());
    }

    /** Opens Home as openReserveScreen does, but for a device whose location was never allowed. */
    private static HomeActivity openReserveScreenAsking() {
        HomeActivity home = openHome();
        // Home asks for the permission after it opens, so the test waits until a request has been
        // recorded.
        waitUntil(() -> shadowOf(home).getLastRequestedPermission() != null);
        return home;
    }

    /** Drags the map to lat/lng and returns the "search this area" button once it shows. */
    private static View dragMapTo(HomeActivity home, double lat, double lng) {
        // The camera is moved as a gesture; the wait below shows that this is what brings up the
        // button.
        map(home).moveCameraByGesture(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        View button = home.findViewById(R.id.search_this_area_button);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        return button;
    }

    private static DialogFragment serviceDialog(HomeActivity home) {
        // This returns null until the picker is shown and again after it closes, which is how
        // chooseService tells the two apart.
        return (DialogFragment) searchScreen(home).getChildFragmentManager().findFragmentByTag("serviceDialog");
    }

    private static void chooseService(HomeActivity home, int selectorId) {
        home.findViewById(R.id.serviceSelectorButton).performClick();
        waitUntil(() -> serviceDialog(home) != null && serviceDialog(home).getDialog() != null);
        serviceDialog(home).getDialog().findViewById(selectorId).performClick();
        waitUntil(() -> serviceDialog(home) == null);
    }

    /** The make and model on each card the bottom sheet holds now. */
    private static List<String> cardNames(HomeActivity home) {
        // The cards live in the bottom sheet's view pager, so only its subtree is searched.
        return texts(home.findViewById(R.id.view_pager), R.id.vehicleMakeModel);
    }

    /** The texts of the views with id under view, in layout order. */
    private static List<String> texts(View view, int id) {
        // Depth first: the view itself, then each child in order, so the results follow layout
        // order; a matching view that is not a TextView throws ClassCastException.
        List<String> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
