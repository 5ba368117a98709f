/*
 * Ends a Flex ride through the Drive screen and checks the trip summary it opens, once with the
 * server answering and once with the server stopped. Each test builds the ride in the server's
 * store with rideFlexCar, and endRide drives the app from the launcher through the end-trip dialog
 * to the summary's intent.
 */
package com.dranoza.dranoza.ui.drive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.shared.EndTripDialogFragment;
import com.dranoza.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryActivityTest extends DriveTestSupport {

    @Test
    public void summaryShowsTheEndedRideFromTheServer() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        TripSummaryActivity summary = Robolectric.buildActivity(TripSummaryActivity.class, endRide()).setup().get();
        // The cost field holds the loading message until the server's answer arrives, so the
        // checks below wait for it to change.
        waitUntil(() -> !text(summary, R.id.summary_actual_cost).equals(summary.getString(R.string.value_loading_message)));
        // The cost is read from the stored ride after ending, formatted in US style to two places,
        // so 4.5 must show as "$4.50".
        assertEquals(String.format(Locale.US, "$%.2f", ride.cost), text(summary, R.id.summary_actual_cost));
        // Both ends are cut to whole minutes first: pickup 10:01:40 and end 10:02:10 give 10:01 to
        // 10:02, one minute, shown as "1 minute"; any other count, zero included, takes "minutes".
        long minutes = Duration.between(ride.pickedUpAt.truncatedTo(ChronoUnit.MINUTES), ride.endTime.truncatedTo(ChronoUnit.MINUTES)).toMinutes();
        assertEquals(minutes + (minutes == 1 ? " minute" : " minutes"), text(summary, R.id.driving_time_total));
    }

    @Test
    public void summaryTheServerCannotGiveShowsUnavailable() {
        rideFlexCar(FLEX_CAR);
        Intent intent = endRide();
        // Stopped only after the ride has ended, so only the summary's own fetch fails.
        server.stop();
        TripSummaryActivity summary = Robolectric.buildActivity(TripSummaryActivity.class, intent).setup().get();
        waitUntil(() -> summary.getString(R.string.trip_summary_unavailable).equals(toast()));
        assertEquals(summary.getString(R.string.unavailable), text(summary, R.id.summary_actual_cost));
    }

    /** Ends the Flex ride on the Drive screen over the network; returns the summary it opens. */
    private Intent endRide() {
        // With no car unit the app ends the ride over the network, so there is no car sync to wait
        // for.
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.drive_layout));
        // Waits until the phone's registration credentials hold a token.
        registerPhone(home);
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, EndTripDialogFragment.class) != null);
        dialogOf(home, EndTripDialogFragment.class).getDialog().findViewById(R.id.end_trip_confirm).performClick();
        // The intent is returned instead of started, so each test decides whether the server is up
        // when the summary is built.
        return waitForStarted(TripSummaryActivity.class);
    }

    private static String text(TripSummaryActivity summary, int id) {
        // Casts without a check, so a missing view or one that is not a TextView throws instead of
        // giving null.
        return ((TextView) summary.findViewById(id)).getText().toString();
    }
}
