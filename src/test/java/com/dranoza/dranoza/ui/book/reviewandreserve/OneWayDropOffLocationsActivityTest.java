/*
 * Follows choosing a drop-off for a one-way trip. Review and reserve for a one-way car starts a
 * location search, the search result starts the drop-off list, and the chosen spot goes back to
 * review, which then lets the driver confirm. Results move between activities by hand with
 * receiveResult, each matched to the intent review started. A second test opens the list directly
 * for a far-off position and expects it to close with a toast and RESULT_CANCELED.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.location.LocationSearchResultIntentBuilderKt;
import com.dranoza.dranoza.widgets.ScreenListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneWayDropOffLocationsActivityTest extends ReserveTestSupport {

    /** Where the driver searched for a drop-off: by the Mission garage. */
    private static final NamedLocation MISSION = new NamedLocation(new GeoPosition(37.7600, -122.4150), "Mission St",
            LocationSearchType.SEARCHED_ADDRESS);

    @Test
    public void dropOffListShowsTheServersSpotsAndTheChosenOneGoesBackToReview() {
        signInDriver();
        ReviewAndReserveActivity review = Robolectric.buildActivity(ReviewAndReserveActivity.class,
                new ReviewAndReserveActivity.IntentBuilder(app(), pick("veh-106", ServiceType.ONE_WAY, at(1, 10), at(1, 12)),
                        Tracker.TrackingContext.MAP_VIEW).build()).setup().get();
        // The availability check must finish before the button's state means anything.
        waitUntil(() -> review.findViewById(R.id.availability_progress_bar).getVisibility() == View.GONE);
        assertFalse(review.findViewById(R.id.confirm_reservation_button).isEnabled()); // no drop-off yet
        review.findViewById(R.id.endLocationView).performClick();
        // The end location starts a location search for a result; the test answers it with
        // MISSION, as that search screen would.
        ShadowActivity.IntentForResult search = shadowOf(review).getNextStartedActivityForResult();
        shadowOf(review).receiveResult(search.intent, Activity.RESULT_OK,
                LocationSearchResultIntentBuilderKt.buildLocationSearchResultIntent(MISSION));
        // Handling the search result makes review start the drop-off list, the next activity
        // started for a result.
        ShadowActivity.IntentForResult dropOffs = shadowOf(review).getNextStartedActivityForResult();

        OneWayDropOffLocationsActivity activity = Robolectric.buildActivity(OneWayDropOffLocationsActivity.class,
                dropOffs.intent).setup().get();
        TextView description = activity.findViewById(R.id.location_description);
        // The spots load from the server, so the test waits for the first description to name the
        // garage.
        waitUntil(() -> "Mission garage, level 2".contentEquals(description.getText()));
        // Picking a spot sets the result and finishes the list.
        activity.findViewById(R.id.pick_me).performClick();
        assertTrue(activity.isFinishing());

        // The list's result is handed back to review through the intent review started it with.
        shadowOf(review).receiveResult(dropOffs.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The end location then shows the spot's address rather than its name, and confirming
        // becomes possible.
        assertEquals("2000 Mission St, San Francisco, CA", ((ScreenListItem) review.findViewById(R.id.endLocationView)).getText().toString());
        assertTrue(review.findViewById(R.id.confirm_reservation_button).isEnabled());
    }

    @Test
    public void noDropOffSpotsNearTheSearchClosesTheListWithAMessage() {
        signInDriver();
        OneWayDropOffLocationsActivity activity = Robolectric.buildActivity(OneWayDropOffLocationsActivity.class,
                new OneWayDropOffLocationsActivity.IntentBuilder().context(app()).searchPosition(new GeoPosition(40.75, -73.99))
                        .pickupLocationId("loc-sf-hayes").accountId("acct-100").build()).setup().get();
        // With no spots the list closes itself, so the test waits for that before checking the
        // toast and result code.
        waitUntil(activity::isFinishing);

        assertEquals(activity.getString(R.string.no_locations_search_results), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
