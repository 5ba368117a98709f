/*
 * Checks UpdateReservationActivity on reservation res-9002. Moving its end to 14:00 raises the
 * cost from $56.00 to $70.00, is saved on the server and refreshes the detail screen. The
 * availability grid refills after the activity is recreated. An extension into times booked
 * meanwhile shows the server's refusal and leaves the end time at 13:00.
 */
package com.dranoza.dranoza.ui.book.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.ui.book.availability.ReservationActionFailedDialog;
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity;
import com.dranoza.dranoza.widgets.ScreenListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class UpdateReservationActivityTest extends ReserveTestSupport {

    @Test
    public void extendingToFreeTimesChangesTheReservation() {
        signInDriver();
        // The controller is kept so the detail screen can be paused and resumed around receiving
        // the update's result.
        ActivityController<TripDetailActivity> detailScreen = Robolectric.buildActivity(TripDetailActivity.class,
                new TripDetailActivity.IntentBuilder(app()).trip(trip("res-9002")).build()).setup();
        TripDetailActivity detail = detailScreen.get();
        detail.findViewById(R.id.trip_edit_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();

        UpdateReservationActivity update = Robolectric.buildActivity(UpdateReservationActivity.class, started.intent)
                .setup().get();
        // Costs load from the server after setup; waiting for the original $56.00 ensures the
        // reservation is loaded before the end time is changed.
        waitUntil(() -> "$56.00".contentEquals(((ScreenListItem) update.findViewById(R.id.originalCostView)).getText()));
        update.findViewById(R.id.endTimeItem).performClick();
        // Picks 14:00 as the new end, an hour past the 13:00 end the store holds. The updated cost
        // shows this as $70.00, which is $14.00 more.
        pickTime(update, 14, 0);
        waitUntil(() -> "$70.00".contentEquals(((ScreenListItem) update.findViewById(R.id.updatedCostView)).getText()));
        update.findViewById(R.id.positive_button).performClick();
        waitUntil(update::isFinishing);

        // The stored end time must equal 14:00 on the same day in the SF zone, compared in epoch
        // milliseconds.
        assertEquals(at(2, 14).toDateTime(SF).getMillis(), server.store().reservation("res-9002").endTime.toEpochMilli());
        // The result is delivered while the detail screen is paused, as when returning from
        // another activity; after resume its cost shows the new $70.00.
        detailScreen.pause();
        shadowOf(detail).receiveResult(started.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        detailScreen.resume();
        assertEquals("$70.00", ((TextView) detail.findViewById(R.id.cost)).getText().toString());
    }

    @Test
    public void theAvailabilityGridIsShownAgainAfterTheScreenIsRecreated() {
        signInDriver();
        // The intent is built by hand with the trip and source view extras, instead of through the
        // detail screen.
        ActivityController<UpdateReservationActivity> screen = Robolectric.buildActivity(UpdateReservationActivity.class,
                new Intent(app(), UpdateReservationActivity.class).putExtra("RESERVATION_TRIP_EXTRA", trip("res-9002"))
                        .putExtra("SOURCE_VIEW_EXTRA", "My Trips")).setup();
        waitUntil(() -> ((RecyclerView) screen.get().findViewById(R.id.availability_view)).getChildCount() > 0);

        // recreate() destroys and rebuilds the activity, as on a configuration change, and the new
        // instance must fill its grid again.
        RecyclerView grid = screen.recreate().get().findViewById(R.id.availability_view);
        waitUntil(() -> grid.getChildCount() > 0);
    }

    @Test
    public void anUpdateIntoTimesBookedMeanwhileShowsTheServersRefusal() {
        signInDriver();
        UpdateReservationActivity update = Robolectric.buildActivity(UpdateReservationActivity.class,
                new Intent(app(), UpdateReservationActivity.class).putExtra("RESERVATION_TRIP_EXTRA", trip("res-9002"))
                        .putExtra("SOURCE_VIEW_EXTRA", "My Trips")).setup().get();
        update.findViewById(R.id.endTimeItem).performClick();
        pickTime(update, 14, 0);
        waitUntil(() -> "$70.00".contentEquals(((ScreenListItem) update.findViewById(R.id.updatedCostView)).getText()));
        // Another account reserves veh-105 from 13:00 on the same day, after the estimate is shown
        // but before saving, so the server refuses the save.
        reserveOnServer("terms@avancar.example", "veh-105", Instant.ofEpochMilli(at(2, 13).toDateTime(SF).getMillis()), 2);
        update.findViewById(R.id.positive_button).performClick();

        String refusal = message(dialogOf(update, ReservationActionFailedDialog.class));
        assertTrue(refusal, refusal.startsWith("This car is already reserved from"));
        // The stored end time stays at 13:00, unchanged by the refused update.
        assertEquals(at(2, 13).toDateTime(SF).getMillis(), server.store().reservation("res-9002").endTime.toEpochMilli());
    }
}
