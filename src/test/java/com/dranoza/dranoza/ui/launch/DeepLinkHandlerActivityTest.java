package com.dranoza.dranoza.ui.launch;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.book.trips.MyTripsFragment;
import com.dranoza.dranoza.ui.book.update.UpdateReservationActivity;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.home.HomeActivity.TargetScreen;
import com.dranoza.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.Instant;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest extends StandInTest {

    @Test
    public void myTripsLinkWithASessionLandsOnMyTrips() {
        // Granted here because this test goes on to build HomeActivity. The fallback test, which
        // only reads the intents, does without it.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("driver@avancar.example", "secret123");

        Intent home = follow("dranoza://mytrips");

        assertEquals(TargetScreen.MY_TRIPS, home.getSerializableExtra("targetScreen"));
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitUntil(() -> screen.getSelectedFragment() instanceof MyTripsFragment);
    }

    @Test
    public void linksWithoutACurrentTripFallBackToTripsOrReserve() {
        signIn("driver@avancar.example", "secret123");

        // No trip is set up, so search and launch fall to RESERVE, and drive and edittrip fall to
        // MY_TRIPS.
        assertEquals(TargetScreen.RESERVE, follow("dranoza://search").getSerializableExtra("targetScreen"));
        assertEquals(TargetScreen.RESERVE, follow("dranoza://launch").getSerializableExtra("targetScreen"));
        assertEquals(TargetScreen.MY_TRIPS, follow("dranoza://drive").getSerializableExtra("targetScreen"));
        assertEquals(TargetScreen.MY_TRIPS, follow("dranoza://edittrip").getSerializableExtra("targetScreen"));
    }

    @Test
    public void linksWithACurrentTripOpenItToDriveOrEdit() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Reservation res-9002 is made to start 10 minutes from now and run 4 hours. This is done
        // before signIn, so the store already holds a current trip when the app signs in.
        Store.Reservation trip = server.store().reservation("res-9002");
        trip.startTime = Instant.now().plus(Duration.ofMinutes(10));
        trip.endTime = trip.startTime.plus(Duration.ofHours(4));
        signIn("driver@avancar.example", "secret123");

        assertEquals(TargetScreen.DRIVE, follow("dranoza://drive").getSerializableExtra("targetScreen"));
        assertEquals(TargetScreen.DRIVE, follow("dranoza://launch").getSerializableExtra("targetScreen"));
        Intent edit = follow("dranoza://edittrip");
        assertEquals(TargetScreen.EDIT_TRIP, edit.getSerializableExtra("targetScreen"));
        // Building home with the EDIT_TRIP intent must go on to open UpdateReservationActivity.
        Robolectric.buildActivity(HomeActivity.class, edit).setup();
        waitForStarted(UpdateReservationActivity.class);
    }

    @Test
    public void withoutASessionTheLoginFormShowsAndTheLatestLinkWins() {
        ActivityController<DeepLinkHandlerActivity> link = Robolectric.buildActivity(
                DeepLinkHandlerActivity.class, linkIntent("dranoza://search")).setup();
        DeepLinkHandlerActivity activity = link.get();
        View form = activity.findViewById(R.id.username);
        // The form appears asynchronously, so the test waits until the username field is shown.
        waitUntil(form::isShown);

        // newIntent hands a second link to the running handler. The home start must carry MY_TRIPS
        // from this link, not RESERVE from the first.
        link.newIntent(linkIntent("dranoza://mytrips"));
        ((EditText) activity.findViewById(R.id.username)).setText("driver@avancar.example");
        ((EditText) activity.findViewById(R.id.password)).setText("secret123");
        tap(activity.findViewById(R.id.sign_in_button));

        assertEquals(TargetScreen.MY_TRIPS, waitForStarted(HomeActivity.class).getSerializableExtra("targetScreen"));
        assertTrue(activity.isFinishing());
    }

    private static Intent follow(String uri) {
        ActivityController<DeepLinkHandlerActivity> link =
                Robolectric.buildActivity(DeepLinkHandlerActivity.class, linkIntent(uri)).setup();
        Intent home = waitForStarted(HomeActivity.class);
        // Driving the handler through pause, stop and destroy ends it before the next link is
        // followed.
        link.pause().stop().destroy();
        return home;
    }

    /**
     * An ACTION_VIEW intent with the parsed URI is the form a tapped link arrives in.
     */
    private static Intent linkIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
