/*
 * Checks TripDetailActivity. A trip tapped in My Trips shows its car, pickup place, cost, memo and
 * the same time range as its list row. A completed trip shows an itemised invoice and hides the
 * cancel and edit buttons. Tapping its pickup place opens LocationDetailsActivity for that place.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.ui.book.reviewandreserve.LocationDetailsActivity;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripDetailActivityTest extends ReserveTestSupport {

    @Test
    public void tappedTripShowsItsCarPlaceTimesAndCost() {
        signInDriver();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new HomeActivity.IntentBuilder(app())
                .targetScreen(HomeActivity.TargetScreen.MY_TRIPS).build()).setup().get();
        RecyclerView list = home.findViewById(R.id.my_trip_vehicle_card);
        // The driver's trips fill the list asynchronously; two rows are expected before row 0 is
        // tapped.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        layOutAll(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trip_item_container).performClick();

        // Builds the detail screen from the intent that the row's click started.
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class,
                waitForStarted(TripDetailActivity.class)).setup().get();
        assertEquals("Atlas", text(detail, R.id.trip_vehicle_name));
        assertEquals("Ford Escape", text(detail, R.id.trip_vehicle_description));
        assertEquals("850 Folsom St, San Francisco, CA", text(detail, R.id.pick_up_location));
        assertEquals("$56.00", text(detail, R.id.cost));
        assertEquals("Client visit", text(detail, R.id.memo_content));
        // The duration on the detail screen must read the same as the start date text of the
        // tapped row.
        assertEquals(rowText(list, 0, R.id.trip_start_date), text(detail, R.id.trip_duration));
    }

    @Test
    public void completedTripShowsItsInvoiceWithoutChangesAndItsPickupDetails() {
        signInDriver();
        // Opens res-9001, the completed trip, directly rather than through the list.
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class,
                new TripDetailActivity.IntentBuilder(app()).trip(trip("res-9001")).build()).setup().get();
        assertEquals(detail.getString(R.string.completed_trip_cost_label), text(detail, R.id.cost_label));
        List<String> invoice = texts(detail.findViewById(R.id.cost_breakdown));
        // Checks the invoice line for 3 hours at $11.50/hour and its total, 3 × 11.50 = $34.50.
        // The whole list is the failure message, so a mismatch shows every line.
        assertTrue(invoice.toString(), invoice.contains("3 hours at $11.50/hour") && invoice.contains("$34.50"));
        assertEquals(View.GONE, detail.findViewById(R.id.round_trip_cancel_edit_buttons).getVisibility());
        detail.findViewById(R.id.pick_up_view).performClick();

        Intent details = waitForStarted(LocationDetailsActivity.class);
        // Tapping the pickup row opens location details carrying that place, loc-sf-mission.
        assertEquals("loc-sf-mission", ((TripLocation) details.getSerializableExtra(LocationDetailsActivity.EXTRA_LOCATION)).getId());
    }

    /**
     * Reads a TextView's text as a plain string for comparison.
     */
    private static String text(TripDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
