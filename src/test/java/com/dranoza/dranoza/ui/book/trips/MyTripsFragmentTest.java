/*
 * Checks the My Trips list in HomeActivity against the reservations the test server holds. A
 * signed-in driver's trips appear under Current, Upcoming and Completed headers. With no trips,
 * the list offers a button that opens the Reserve screen. Both tests open HomeActivity straight
 * onto MY_TRIPS, wait for the adapter to fill from the server, then lay out every row before
 * reading it.
 */
package com.dranoza.dranoza.ui.book.trips;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class MyTripsFragmentTest extends ReserveTestSupport {

    @Test
    public void serverReservationsShowInTheirGroups() {
        signInDriver();
        // Adds a reservation for the driver that starts five minutes from now, on top of what the
        // store already holds; the test then expects three rows.
        reserveOnServer(DRIVER, "veh-103", Instant.now().plusSeconds(5 * 60), 2);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new HomeActivity.IntentBuilder(app())
                .targetScreen(HomeActivity.TargetScreen.MY_TRIPS).build()).setup().get();
        RecyclerView list = home.findViewById(R.id.my_trip_vehicle_card);
        // The adapter fills asynchronously from the server, so the test polls for three rows, one
        // per group, before laying them out.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        layOutAll(list);

        assertEquals("Current", rowText(list, 0, R.id.item_header_text));
        assertEquals("Mazda Mazda3 Hatchback Dash", rowText(list, 0, R.id.vehicle_name));
        assertEquals("Upcoming", rowText(list, 1, R.id.item_header_text));
        assertEquals("Ford Escape Atlas", rowText(list, 1, R.id.vehicle_name));
        assertEquals("850 Folsom St, San Francisco, CA", rowText(list, 1, R.id.pick_up_location));
        assertEquals("Completed", rowText(list, 2, R.id.item_header_text));
        assertEquals("Honda Civic Ruby", rowText(list, 2, R.id.vehicle_name));
    }

    @Test
    public void withoutTripsTheHeaderLeadsToReserving() {
        signInDriver();
        // The store is shared with the server's threads, so it is locked while its reservations
        // are cleared.
        synchronized (server.store()) {
            server.store().reservations().clear();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new HomeActivity.IntentBuilder(app())
                .targetScreen(HomeActivity.TargetScreen.MY_TRIPS).build()).setup().get();
        RecyclerView list = home.findViewById(R.id.my_trip_vehicle_card);
        // With no trips the list still has two rows, and row 0 holds the search button tapped
        // below.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layOutAll(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_dranoza_button).performClick();

        // The click starts a new HomeActivity whose targetScreen extra is RESERVE.
        assertEquals(HomeActivity.TargetScreen.RESERVE, waitForStarted(HomeActivity.class).getSerializableExtra("targetScreen"));
    }
}
