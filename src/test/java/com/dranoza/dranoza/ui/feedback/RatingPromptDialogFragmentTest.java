/*
 * Checks how the rating prompt answers a newly made reservation: "sure" opens the store once and
 * it never asks again, "later" asks again on the next reservation, and "no thanks" stops it. Each
 * reservationMade fetches trip res-9002 over the event bus and hands it to Home as an activity
 * result. The answer helper then taps one of the prompt's buttons, so it must find the prompt
 * shown.
 */
package com.dranoza.dranoza.ui.feedback;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.events.trip.TripsRequest;
import com.dranoza.dranoza.events.trip.TripsSuccess;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.book.SearchResultsFragment;
import com.dranoza.dranoza.ui.book.trips.MyTripsFragment;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The prompt comes when Home gets back a new reservation that starts later (the reserve screens'
 * result), once My Trips has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptDialogFragmentTest extends StandInTest {

    @Test
    public void afterAReservationThePromptAsksAndSureOpensTheStoreOnce() {
        OutsideAppsTestSupport.installAppStore();
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();

        reservationMade(home);
        answer(home, AlertDialog.BUTTON_POSITIVE);

        // The prompt was answered with "sure", so this reservation must bring no prompt.
        assertEquals("market://details?id=com.zc.avancar", shadowOf(home).getNextStartedActivity().getDataString());
        reservationMade(home);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Enjoy"));
    }

    @Test
    public void laterAsksAgainNextTimeButNoThanksDoesNot() {
        // No store app is installed here, so the final check shows that neither answer started an
        // activity.
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();

        reservationMade(home);
        // "Later" must leave the prompt to come back; the next answer call throws if it does not.
        answer(home, AlertDialog.BUTTON_NEUTRAL);
        reservationMade(home);
        answer(home, AlertDialog.BUTTON_NEGATIVE);
        // After "no thanks" a third reservation must not bring the prompt.
        reservationMade(home);

        assertNull(home.getSupportFragmentManager().findFragmentByTag("Enjoy"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * From the reserve screen, the reserve screens hand Home the new trip, which starts in two
     * days (res-9002).
     */
    private static void reservationMade(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_reserve, 0);
        waitUntil(() -> home.getSelectedFragment() instanceof SearchResultsFragment);
        // A one-element array lets the anonymous listener set the trip it finds.
        Trip[] trip = new Trip[1];
        Object listener = new Object() {
            @Subscribe
            public void onTrips(TripsSuccess success) {
                for (Trip t : success.getTrips()) {
                    if (t.reservationId().equals("res-9002")) trip[0] = t;
                }
            }
        };
        // The listener is registered before the request and removed once the trip arrives, so
        // later bus posts do not reach it.
        app().getBus().register(listener);
        app().getBus().post(new TripsRequest(true));
        waitUntil(() -> trip[0] != null);
        app().getBus().unregister(listener);

        // Sends Home the trip under the NEW_TRIP extra with the request and result codes this test
        // uses.
        shadowOf(home).callOnActivityResult(100, 2002, new Intent().putExtra("NEW_TRIP", trip[0]));
        waitUntil(() -> home.getSelectedFragment() instanceof MyTripsFragment
                && home.getSelectedFragment().isResumed());
        // Runs two seconds of the main looper's queued and delayed work, so anything Home
        // schedules after My Trips resumes runs before the prompt is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void answer(HomeActivity home, int button) {
        RatingPromptDialogFragment prompt =
                (RatingPromptDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Enjoy");
        tap(((AlertDialog) prompt.getDialog()).getButton(button));
        // Answering with any button must dismiss the prompt.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Enjoy"));
    }
}
