/*
 * Reaches a trip's pick-up place through Home's drawer and My Trips, then taps send to maps twice.
 * The first tap, with no maps app, should show a toast and start nothing. The second, after a maps
 * app is installed, should start a geo view intent built from the store's location.
 * pickUpPlaceOfTheUpcomingTrip signs in, opens My Trips, waits for a clickable pick-up view, and
 * builds the details screen from the intent it starts.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.book.trips.MyTripsFragment;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A trip's pick-up place, opened from My Trips, hands its position to a maps app.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailsSendToMapsTest extends StandInTest {

    @Test
    public void sendToMapsOpensTheMapsAppAtThePickUpPlaceOrSaysOneIsNeeded() {
        LocationDetailsActivity details = pickUpPlaceOfTheUpcomingTrip();
        // The expected position comes from the store's own record of res-9002's start location, so
        // the test follows the store's data.
        Store.Location place = server.store().location(server.store().reservation("res-9002").startLocationId);

        tap(details.findViewById(R.id.send_to_maps_button));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(details.getString(R.string.you_need_a_maps_app), ShadowToast.getTextOfLatestToast());

        OutsideAppsTestSupport.installMaps();
        tap(details.findViewById(R.id.send_to_maps_button));
        Intent maps = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // For lat 37.76 and lng -122.415 the expected data is
        // "geo:37.76,-122.415?q=37.76%2C-122.415&z=16": the query repeats the position with its
        // comma percent-encoded, at zoom 16.
        String position = place.lat + "," + place.lng;
        assertEquals("geo:" + position + "?q=" + position.replace(",", "%2C") + "&z=16", maps.getDataString());
    }

    private LocationDetailsActivity pickUpPlaceOfTheUpcomingTrip() {
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_my_trips, 0);
        // The trips list fills in later, so the test waits for both the fragment and a clickable
        // pick-up view.
        waitUntil(() -> home.getSelectedFragment() instanceof MyTripsFragment && pickUpView(home) != null);
        tap(pickUpView(home));
        return Robolectric.buildActivity(LocationDetailsActivity.class,
                waitForStarted(LocationDetailsActivity.class)).setup().get();
    }

    private static View pickUpView(HomeActivity home) {
        RecyclerView trips = home.getSelectedFragment().getView().findViewById(R.id.my_trip_vehicle_card);
        // trips may be null before the list is laid out; the loop then ends at once and returns
        // null.
        for (int i = 0; trips != null && i < trips.getChildCount(); i++) {
            View pickUp = trips.getChildAt(i).findViewById(R.id.pick_up_view);
            // Only a pick-up view with a click listener counts, so a card whose pick-up cannot be
            // tapped is skipped.
            if (pickUp != null && pickUp.hasOnClickListeners()) {
                return pickUp;
            }
        }
        return null;
    }
}
