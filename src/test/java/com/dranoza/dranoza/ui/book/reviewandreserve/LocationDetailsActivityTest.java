/*
 * Checks the location details screen in two ways. Opened from review and reserve for a picked
 * round-trip car, it should show the garage's name, address, directions and two thumbnails, and
 * hand a geo URI to maps. Opened directly for a trip's start location with no maps app installed,
 * it should show a toast and start nothing.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.tracking.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailsActivityTest extends ReserveTestSupport {

    @Test
    public void pickupOfAPickedCarShowsItsLocationAndSendsItToMaps() {
        signInDriver();
        installMapsApp();
        // A two-hour round-trip pick of veh-101 is enough for review and reserve to show its start
        // location.
        ReviewAndReserveActivity review = Robolectric.buildActivity(ReviewAndReserveActivity.class,
                new ReviewAndReserveActivity.IntentBuilder(app(), pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)),
                        Tracker.TrackingContext.MAP_VIEW).build()).setup().get();
        // Tapping the start location starts LocationDetailsActivity; waitForStarted returns that
        // intent, so the screen is built with exactly what review sent.
        review.findViewById(R.id.startLocationView).performClick();

        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class,
                waitForStarted(LocationDetailsActivity.class)).setup().get();
        assertEquals("Mission garage, level 2", text(details, R.id.description));
        assertEquals("2000 Mission St, San Francisco, CA", text(details, R.id.address));
        assertEquals("Enter on 17th St, take the ramp to level 2, spaces 14-16.", text(details, R.id.directions));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.thumbnails)).getChildCount());
        details.findViewById(R.id.send_to_maps_button).performClick();
        // Only the scheme is checked here: a geo URI means the intent was meant for a maps app.
        assertEquals("geo", shadowOf(details).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void withoutAMapsAppSendToMapsSaysOneIsNeeded() {
        signInDriver();
        LocationDetailsActivity details = Robolectric.buildActivity(LocationDetailsActivity.class,
                new LocationDetailsActivity.IntentBuilder(app()).location(trip("res-9002").startLocation()).build())
                .setup().get();
        details.findViewById(R.id.send_to_maps_button).performClick();

        assertEquals(details.getString(R.string.you_need_a_maps_app), ShadowToast.getTextOfLatestToast());
        // With no app to handle the geo intent, nothing is started and only the toast shows.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    private static String text(LocationDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
