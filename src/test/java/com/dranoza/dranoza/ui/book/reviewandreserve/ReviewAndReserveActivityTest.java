/*
 * Tests review and reserve from opening through to a made reservation. It covers the estimate, the
 * memo, confirming, where Home lands afterwards, a Flex car hold, and phone-key registration by
 * birthdate with its retry and lock dialogs. It also covers a booking that conflicts on the server
 * and an end-time change that updates the estimate. openFromHome starts the screen through Home's
 * navigation helper and keeps home and reviewStart so that backToHome can return the result to
 * Home. open builds the screen straight from an IntentBuilder, and reservations are read back from
 * the server's store with newestReservation.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReserveTestSupport;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.availability.ReservationActionFailedDialog;
import com.dranoza.dranoza.ui.book.dialogs.AccountLockedDialogFragment;
import com.dranoza.dranoza.ui.book.dialogs.RetriesRemainingDialogFragment;
import com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.widgets.ScreenListItem;
import com.dranoza.stubs.server.Store;

import com.tsongkha.spinnerdatepicker.BirthdatePickerDialog;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviewAndReserveActivityTest extends ReserveTestSupport {

    /** Home, and its start of review and reserve for the car, as the search screen starts it. */
    private HomeActivity home;
    /**
     * Only openFromHome sets these two fields; backToHome dereferences both, so it must follow
     * openFromHome in the same test.
     */
    private ShadowActivity.IntentForResult reviewStart;

    @Test
    public void reservingCreatesTheReservationAndLandsOnMyTrips() {
        signInDriver();
        // A registered phone key lets confirm reserve at once instead of first asking for a
        // birthdate.
        registerPhone();
        ReviewAndReserveActivity review = openFromHome(pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)));
        ScreenListItem cost = review.findViewById(R.id.cost);
        // 2 hours at $11.50/hour gives $23.00, the estimate for the 10-to-12 window.
        waitUntil(() -> "$23.00".contentEquals(cost.getText()));
        assertEquals(View.GONE, review.findViewById(R.id.conflict_text).getVisibility());
        review.findViewById(R.id.memo).performClick();
        ShadowActivity.IntentForResult memoStarted = shadowOf(review).getNextStartedActivityForResult();
        // The memo screen is built from review's intent; pressing back sets the typed text as its
        // result, which is then passed to review by hand.
        MemoActivity memo = Robolectric.buildActivity(MemoActivity.class, memoStarted.intent).setup().get();
        ((EditText) memo.findViewById(R.id.memo_text_entry)).setText("Airport run");
        memo.onBackPressed();
        shadowOf(review).receiveResult(memoStarted.intent, shadowOf(memo).getResultCode(), shadowOf(memo).getResultIntent());
        review.findViewById(R.id.confirm_reservation_button).performClick();
        // Confirming finishes review once the server has made the reservation.
        waitUntil(review::isFinishing);

        Store.Reservation made = newestReservation();
        assertEquals("veh-101", made.vehicleId);
        // The start time is compared as epoch millis in the SF zone, and the end is checked as
        // exactly two hours later.
        assertEquals(at(1, 10).toDateTime(SF).getMillis(), made.startTime.toEpochMilli());
        assertEquals(Duration.ofHours(2), Duration.between(made.startTime, made.endTime));
        assertEquals("Airport run", made.bookingNotes);

        backToHome(review);
        // A round-trip reservation lands Home on My Trips.
        assertEquals(R.id.drawer_menu_my_trips, home.getCurrentMenuId());
        // Each poll advances the looper by 500 ms until the fragment tagged "Enjoy" appears.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the prompt comes after a delay
            return home.getSupportFragmentManager().findFragmentByTag("Enjoy") != null;
        });
    }

    @Test
    public void reservingAFlexCarHoldsItAndLandsOnDrive() {
        signInDriver();
        registerPhone();
        // A Flex car is picked from now in SF time, for two hours.
        LocalDateTime now = LocalDateTime.now(SF);
        ReviewAndReserveActivity review = openFromHome(pick("veh-107", ServiceType.FLOATING, now, now.plusHours(2)));
        // A Flex car hides the availability grid and shows a held-until time instead.
        assertEquals(View.GONE, review.findViewById(R.id.availability_layout).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.heldUntil).getVisibility());
        review.findViewById(R.id.confirm_reservation_button).performClick();
        waitUntil(review::isFinishing);

        Store.Reservation made = newestReservation();
        // The Flex reservation is stored with a hold expiry.
        assertTrue(made.isFloating() && made.holdExpiresAt != null);
        backToHome(review);
        // A Flex reservation lands Home on Drive rather than My Trips.
        assertEquals(R.id.drawer_menu_drive, home.getCurrentMenuId());
    }

    @Test
    public void confirmWithoutPhoneKeyAsksTheBirthdateAndRegistersThePhone() {
        signInDriver();
        ReviewAndReserveActivity review = open(pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)));
        // With no phone key, confirming opens the birthdate picker instead of reserving.
        review.findViewById(R.id.confirm_reservation_button).performClick();
        enterBirthdate(1985, 3, 12);
        // Registration is done once the store holds a device key and the loading view is gone;
        // only then does a second confirm reserve.
        waitUntil(() -> !server.store().deviceKeys().isEmpty()
                && review.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        review.findViewById(R.id.confirm_reservation_button).performClick();
        waitUntil(review::isFinishing);
        Store.Reservation made = newestReservation();
        assertEquals("veh-101", made.vehicleId);
    }

    @Test
    public void wrongBirthdatesAreRefusedWithTheServersMessageUntilRegistrationLocks() {
        signInDriver();
        ReviewAndReserveActivity review = open(pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)));
        review.findViewById(R.id.confirm_reservation_button).performClick();
        enterBirthdate(1990, 0, 1);
        // A wrong date brings up the server's message with the tries left, shown word for word.
        Dialog retry = dialogOf(review, RetriesRemainingDialogFragment.class);
        assertEquals("That birthdate doesn't match our records. 2 tries left.", message(retry));
        // The negative button leads back to the picker, which enterBirthdate then finds as the
        // latest dialog.
        tap(retry, DialogInterface.BUTTON_NEGATIVE);
        enterBirthdate(1990, 0, 2);
        tap(dialogOf(review, RetriesRemainingDialogFragment.class), DialogInterface.BUTTON_NEGATIVE);
        // The third wrong date locks registration, and no device key is stored.
        enterBirthdate(1990, 0, 3);

        assertEquals("Too many wrong birthdates. Phone key registration is locked; please call us.",
                message(dialogOf(review, AccountLockedDialogFragment.class)));
        assertTrue(server.store().deviceKeys().isEmpty());
    }

    @Test
    public void aBookingMadeMeanwhileIsRefusedAndTheGridThenShowsTheConflict() {
        signInDriver();
        registerPhone();
        ReviewAndReserveActivity review = open(pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)));
        int before = server.store().reservations().size();
        // Another account reserves the same car on the server from 11:00, inside this screen's
        // 10-to-12 window.
        reserveOnServer("terms@avancar.example", "veh-101", Instant.ofEpochMilli(at(1, 11).toDateTime(SF).getMillis()), 2);
        review.findViewById(R.id.confirm_reservation_button).performClick();

        Dialog refused = dialogOf(review, ReservationActionFailedDialog.class);
        assertTrue(message(refused), message(refused).startsWith("This car is already reserved from"));
        // Only that one reservation was added; the refused confirm made none.
        assertEquals(before + 1, server.store().reservations().size());
        tap(refused, DialogInterface.BUTTON_POSITIVE);
        review.findViewById(R.id.endTimeItem).performClick();
        // An end time of 12:30 still overlaps the 11:00 booking, so the grid shows the conflict
        // and confirming is disabled.
        pickTime(review, 12, 30);
        waitUntil(() -> review.findViewById(R.id.conflict_text).getVisibility() == View.VISIBLE);
        assertFalse(review.findViewById(R.id.confirm_reservation_button).isEnabled());
    }

    @Test
    public void changingTheEndTimeRefreshesTheEstimateAndItsDetails() {
        signInDriver();
        ReviewAndReserveActivity review = open(pick("veh-101", ServiceType.ROUND_TRIP, at(1, 10), at(1, 12)));
        review.findViewById(R.id.endTimeItem).performClick();
        // 10:00 to 13:30 is 3.5 hours at $11.50/hour, which is $40.25.
        pickTime(review, 13, 30);
        ScreenListItem cost = review.findViewById(R.id.cost);
        waitUntil(() -> "$40.25".contentEquals(cost.getText()));
        // Tapping the cost starts the estimate details, built from the intent that tap started.
        cost.performClick();

        EstimateDetailsActivity details = Robolectric.buildActivity(EstimateDetailsActivity.class,
                waitForStarted(EstimateDetailsActivity.class)).setup().get();
        List<String> lines = texts(details.findViewById(R.id.estimates_view));
        assertTrue(lines.toString(), lines.contains("3.5 hours at $11.50/hour") && lines.contains("$40.25"));
    }

    /** Opens review and reserve from Home, as the search screen does. */
    private ReviewAndReserveActivity openFromHome(SearchSelectionDetails details) {
        // Home is built with a plain IntentBuilder intent; the navigation helper then starts
        // review for a result, which is recorded in reviewStart.
        home = Robolectric.buildActivity(HomeActivity.class, new HomeActivity.IntentBuilder(app()).build()).setup().get();
        home.appNavigationHelper.goToReviewAndReserveActivity(home, details, Tracker.TrackingContext.MAP_VIEW);
        reviewStart = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ReviewAndReserveActivity.class, reviewStart.intent).setup().get();
    }

    /** Hands the finished review screen's result to Home. */
    private void backToHome(ReviewAndReserveActivity review) {
        shadowOf(home).receiveResult(reviewStart.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
    }

    private static void enterBirthdate(int year, int month, int day) {
        // Assumes the birthdate picker is the latest dialog; the cast fails if any other dialog
        // opened after it.
        BirthdatePickerDialog picker = (BirthdatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens review and reserve as the navigation helper does, once its estimate shows. */
    private ReviewAndReserveActivity open(SearchSelectionDetails details) {
        ReviewAndReserveActivity review = Robolectric.buildActivity(ReviewAndReserveActivity.class,
                new ReviewAndReserveActivity.IntentBuilder(app(), details, Tracker.TrackingContext.MAP_VIEW).build())
                .setup().get();
        // The cost text starts with "$" only once the estimate has loaded.
        waitUntil(() -> ((ScreenListItem) review.findViewById(R.id.cost)).getText().toString().startsWith("$"));
        return review;
    }
}
