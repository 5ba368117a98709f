/*
 * Checks cancelling a reservation through CancelTripActivity. The screen loads a cost estimate
 * from the server and asks for confirmation in ConfirmCancelTripDialog. On success it finishes
 * with RESULT_OK, which in turn closes the trip detail screen that started it. A trip that has
 * already started shows the late-cancel policy and, after confirming, the server's refusal as a
 * toast, leaving the reservation as it was.
 */
package com.dranoza.dranoza.ui.book.trips.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity;
import com.dranoza.dranoza.widgets.ScreenListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class CancelTripActivityTest extends ReserveTestSupport {

    @Test
    public void cancellingShowsTheEstimateThenRemovesTheReservation() {
        signInDriver();
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class,
                new TripDetailActivity.IntentBuilder(app()).trip(trip("res-9002")).build()).setup().get();
        detail.findViewById(R.id.trip_cancel_button).performClick();
        // Takes the intent TripDetailActivity started for a result, so the cancel screen is built
        // from exactly what the detail screen sends and its result can be fed back later.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();

        CancelTripActivity cancel = Robolectric.buildActivity(CancelTripActivity.class, started.intent).setup().get();
        // The estimate arrives from the server after setup, so the test waits for the original
        // cost of res-9002, $56.00, before checking that the updated cost is $0.00.
        waitUntil(() -> "$56.00".contentEquals(((ScreenListItem) cancel.findViewById(R.id.originalCostView)).getText()));
        assertEquals("$0.00", ((ScreenListItem) cancel.findViewById(R.id.updatedCostView)).getText().toString());
        cancel.findViewById(R.id.positive_button).performClick();
        tap(dialogOf(cancel, ConfirmCancelTripDialog.class), DialogInterface.BUTTON_POSITIVE);
        waitUntil(cancel::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertNotNull(server.store().reservation("res-9002").cancelledAt);
        // Delivers the cancel screen's result to the detail screen, which finishes on RESULT_OK.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancellingAStartedTripShowsThePolicyAndTheServersRefusal() {
        signInDriver();
        // A reservation that began ten minutes ago, so it counts as started.
        String started = reserveOnServer(DRIVER, "veh-103", Instant.now().minusSeconds(10 * 60), 2).id;
        CancelTripActivity cancel = Robolectric.buildActivity(CancelTripActivity.class,
                CancelTripActivityKt.createCancelIntent(trip(started), app())).setup().get();
        // The notice is revealed only once the reservation is loaded, hence the wait before
        // reading its policy message.
        waitUntil(() -> cancel.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
        assertEquals("Cancelling less than 1 hour before the start is charged for the whole reservation.",
                ((TextView) cancel.findViewById(R.id.noticeMessage)).getText().toString());
        cancel.findViewById(R.id.positive_button).performClick();
        tap(dialogOf(cancel, ConfirmCancelTripDialog.class), DialogInterface.BUTTON_POSITIVE);

        // The refusal comes back as a toast; the screen stays open and the store keeps the
        // reservation uncancelled.
        waitUntil(() -> "A trip that has started can't be cancelled.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        assertNull(server.store().reservation(started).cancelledAt);
    }
}
