/*
 * Checks the Drive screen inside HomeActivity for a Flex hold, a round trip, no reservation and an
 * unreachable server. It also covers starting, unlocking, locking, honking and ending a Flex ride,
 * cancelling a hold, and the ride notifications. Tests seed the store through DriveTestSupport
 * helpers, open Home, wait for the pick-up or drive layout and register the phone as a key where
 * needed. Commands go over the network after withoutCarUnit, or through a car unit in range after
 * offerBleService and waitUntilSynced, whose received list records them in order.
 */
package com.dranoza.dranoza.ui.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.ui.drive.dialogs.CancelHoldDialog;
import com.dranoza.dranoza.ui.drive.dialogs.OpenDoorLockDialogFragment;
import com.dranoza.dranoza.ui.drive.dialogs.OutOfHomeZoneEndDialogFragment;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.shared.EndTripDialogFragment;
import com.dranoza.stubs.car.StandInCarUnit;
import com.dranoza.stubs.server.Store;
import com.tsongkha.spinnerdatepicker.BirthdatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest extends DriveTestSupport {
    /**
     * Message the Drive screen shows when there is no current reservation, including after a hold
     * has run out.
     */
    private static final String NO_RESERVATION = "You have no active reservation.";

    // ---- the current reservation ------------------------------------------------------------

    @Test
    public void heldCarShowsWithTheTimeItIsHeldUntil() {
        // A Flex hold lasting 15 minutes, for which Drive shows the pick-up layout.
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        // Formats the expiry with the device's time format, so the expected text matches whichever
        // 12 or 24 hour setting the test runs with.
        String until = DateFormat.getTimeFormat(app()).format(Date.from(hold.holdExpiresAt));
        assertEquals("Your car is held until " + until + ".", text(home, R.id.reservation_held_textview));
        assertEquals("Cancel", text(home, R.id.toolbar_button));
    }

    @Test
    public void holdThatRunsOutLeavesNoActiveReservation() {
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        synchronized (server.store()) {
            // Moves the expiry to three seconds ahead, under the store's lock because the server's
            // threads read it.
            hold.holdExpiresAt = Instant.now().plusSeconds(3);
        }
        homeController.pause().resume(); // back to the app: Drive fetches the hold again
        // Once the hold has passed, the refetched state is no reservation, and the toolbar button
        // goes away.
        waitUntil(() -> NO_RESERVATION.equals(text(home, R.id.drive_problem_message_text)));
        assertFalse(shown(home, R.id.toolbar_button));
    }

    @Test
    public void roundTripShowsItsEndTimeAndExtension() {
        Store.Reservation trip = roundTrip("veh-103", Duration.ofHours(2));
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.drive_layout));
        // The end time is formatted as h:mm in Los Angeles time and only checked as contained, so
        // the surrounding text and any am/pm marker don't matter.
        String end = DateTimeFormatter.ofPattern("h:mm").format(trip.endTime.atZone(ZoneId.of("America/Los_Angeles")));
        assertTrue(text(home, R.id.end_time), text(home, R.id.end_time).contains(end));
        assertTrue(shown(home, R.id.extend_trip_text));
        assertFalse(shown(home, R.id.toolbar_button));
    }

    @Test
    public void noCurrentReservationOffersSearch() {
        HomeActivity home = openHomeOnDrive();
        waitUntil(() -> NO_RESERVATION.equals(text(home, R.id.drive_problem_message_text)));
        assertEquals("Find a car", text(home, R.id.drive_problem_button));
        home.findViewById(R.id.drive_problem_button).performClick();
        // Find a car switches the Home menu to Reserve.
        assertEquals(R.id.drawer_menu_reserve, home.getCurrentMenuId());
    }

    @Test
    public void unreachableServerOffersRetry() {
        HomeActivity home = openHomeOnDrive();
        waitUntil(() -> NO_RESERVATION.equals(text(home, R.id.drive_problem_message_text)));
        // Stops the server; pause and resume then make Drive fetch again and fail, which swaps in
        // the connection failure message and the retry button.
        server.stop();
        homeController.pause().resume();
        waitUntil(() -> home.getString(R.string.connect_failure_message).equals(text(home, R.id.drive_problem_message_text)));
        assertEquals(home.getString(R.string.drive_retry), text(home, R.id.drive_problem_button));
    }

    // ---- start a Flex ride ------------------------------------------------------------------

    @Test
    public void startingHeldCarOverNetworkStartsTheRide() {
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        // No car unit for FLEX_CAR, so the unlock goes over the network.
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        // Registers this phone as a key; without one, a car action asks for the birthdate instead,
        // as a later test shows.
        registerPhone(home);
        click(home, R.id.pick_up_unlock_button);
        waitUntil(() -> shown(home, R.id.drive_layout));
        // Unlocking a held car starts the ride: the drive layout, an End trip toolbar button, an
        // ongoing reservation and an unlocked car.
        assertEquals("Unlocked", toast());
        assertEquals("End trip", text(home, R.id.toolbar_button));
        assertEquals("ongoing", status(hold));
        assertFalse(car(FLEX_CAR).locked);
    }

    @Test
    public void startingHeldCarOverBluetoothGoesThroughTheCarUnit() {
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        // A car unit in Bluetooth range for FLEX_CAR. offerBleService is called before Home opens,
        // and waitUntilSynced holds off the tap until the unit has been synced, so its recorded
        // commands start with sync.
        StandInCarUnit car = StandInCarUnit.inRange(server.store(), FLEX_CAR);
        offerBleService();
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        registerPhone(home);
        waitUntilSynced(car);
        click(home, R.id.pick_up_unlock_button);
        waitUntil(() -> shown(home, R.id.drive_layout));
        // The unit received exactly sync then unlock, so the unlock went over Bluetooth, and the
        // server still marks the reservation ongoing.
        assertEquals(Arrays.asList("sync", "unlock"), car.received);
        assertEquals("Unlocked", toast());
        assertEquals("ongoing", status(hold));
    }

    // ---- unlock -----------------------------------------------------------------------------

    @Test
    public void unlockingOverNetworkUnlocksTheCar() {
        rideFlexCar(FLEX_CAR);
        withoutCarUnit(FLEX_CAR);
        // Locks the car first so the unlock has a visible effect.
        car(FLEX_CAR).locked = true;
        HomeActivity home = openRide();
        click(home, R.id.drive_unlock_button);
        waitUntil(() -> "Unlocked".equals(toast()));
        assertFalse(car(FLEX_CAR).locked);
    }

    @Test
    public void actionsRefusedByServerShowItsMessage() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openRide();
        synchronized (server.store()) {
            ride.endedAt = ride.endTime = Instant.now(); // ended meanwhile, say by support
        }
        // Each car button must get the server's reservation message. The toast is reset for each
        // button so that an earlier toast can't satisfy the wait.
        for (int button : new int[]{R.id.drive_unlock_button, R.id.drive_lock_button, R.id.drive_honk_button}) {
            ShadowToast.reset();
            click(home, button);
            waitUntil(() -> "The car can only be used during your reservation.".equals(toast()));
        }
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, EndTripDialogFragment.class) != null);
        // Ending the already-ended ride is refused with its own message.
        dialogOf(home, EndTripDialogFragment.class).getDialog().findViewById(R.id.end_trip_confirm).performClick();
        waitUntil(() -> "This ride has already ended.".equals(toast()));
    }

    @Test
    public void actionsWithoutAValidPhoneKeyAskForTheBirthdate() {
        rideFlexCar(FLEX_CAR);
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.drive_layout));
        click(home, R.id.drive_unlock_button); // no key on this phone
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BirthdatePickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        registerPhone(home);
        synchronized (server.store()) {
            server.store().deviceKeys().clear(); // a key the server no longer knows
        }
        click(home, R.id.drive_unlock_button);
        // Waits for the dialog to be showing, then checks it is the birthdate picker again, since
        // the server no longer knows the registered key.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BirthdatePickerDialog);
    }

    @Test
    public void actionWhileTheCarIsOutOfBluetoothRangeGoesOverNetwork() {
        rideFlexCar(FLEX_CAR);
        // Bluetooth is on but no car unit was placed in range, so the honk only reaches the car
        // after the Bluetooth attempt gives up.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HomeActivity home = openRide();
        click(home, R.id.drive_honk_button);
        waitUntil(() -> "Honked".equals(toast())); // after the Bluetooth attempt times out
        // The server counted exactly one honk, so the command reached the car once.
        assertEquals(1, car(FLEX_CAR).honks);
    }

    // ---- lock -------------------------------------------------------------------------------

    @Test
    public void lockingOverNetworkLocksTheCar() {
        rideFlexCar(FLEX_CAR);
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openRide();
        click(home, R.id.drive_lock_button);
        waitUntil(() -> "Locked".equals(toast()));
        assertTrue(car(FLEX_CAR).locked);
    }

    @Test
    public void lockingOverBluetoothWithADoorOpenShowsTheDoorDialog() {
        rideFlexCar(FLEX_CAR);
        StandInCarUnit car = StandInCarUnit.inRange(server.store(), FLEX_CAR);
        // With a door open, the lock reaches the unit, but the open-door dialog appears and the
        // car stays unlocked.
        car.doorsShut = false;
        offerBleService();
        HomeActivity home = openRide();
        waitUntilSynced(car);
        click(home, R.id.drive_lock_button);
        waitUntil(() -> dialogOf(home, OpenDoorLockDialogFragment.class) != null);
        assertEquals(Arrays.asList("sync", "lock"), car.received);
        assertFalse(car(FLEX_CAR).locked);
    }

    // ---- honk -------------------------------------------------------------------------------

    @Test
    public void honkingAtHeldCarOverNetworkHonks() {
        holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        registerPhone(home);
        click(home, R.id.pick_up_honk_button);
        waitUntil(() -> "Honked".equals(toast()));
        assertEquals(1, car(FLEX_CAR).honks);
    }

    @Test
    public void honkingOverBluetoothGoesThroughTheCarUnit() {
        rideFlexCar(FLEX_CAR);
        StandInCarUnit car = StandInCarUnit.inRange(server.store(), FLEX_CAR);
        offerBleService();
        HomeActivity home = openRide();
        waitUntilSynced(car);
        click(home, R.id.drive_honk_button);
        waitUntil(() -> "Honked".equals(toast()));
        assertEquals(Arrays.asList("sync", "honk"), car.received);
        assertEquals(1, car(FLEX_CAR).honks);
    }

    // ---- end a Flex ride --------------------------------------------------------------------

    @Test
    public void endingRideOverNetworkEndsItAndOpensTheSummary() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        // Sets up a network-only ride with the end-trip dialog open. Confirming ends the ride,
        // starts the summary for its id and clears the ride notification.
        HomeActivity home = askToEndTheRideOverNetwork();
        dialogOf(home, EndTripDialogFragment.class).getDialog().findViewById(R.id.end_trip_confirm).performClick();
        Intent summary = waitForStarted(TripSummaryActivity.class);
        assertEquals(ride.id, summary.getStringExtra(TripSummaryActivity.RESERVATION_ID_EXTRA));
        assertEquals("completed", status(ride));
        assertNull(notificationTitle(RideNotificationManager.RIDE_NOTIFICATION_ID));
    }

    @Test
    public void leavingTheAppWhileAskedToEndTheRideKeepsTheRide() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        HomeActivity home = askToEndTheRideOverNetwork();
        // Pausing Home while the end-trip question is open, then running for a while, leaves the
        // ride ongoing.
        homeController.pause();
        runFor(200);
        assertEquals("ongoing", status(ride));
    }

    @Test
    public void endingRideOverBluetoothChecksTheCarThenLocksAndEnds() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        StandInCarUnit car = StandInCarUnit.inRange(server.store(), FLEX_CAR);
        offerBleService();
        HomeActivity home = openRide();
        waitUntilSynced(car);
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, EndTripDialogFragment.class) != null);
        EndTripDialogFragment dialog = dialogOf(home, EndTripDialogFragment.class);
        // Over Bluetooth the dialog shows the parked status text before the ride is confirmed as
        // ended.
        assertTrue(dialog.getDialog().findViewById(R.id.parked_textview).isShown());
        dialog.getDialog().findViewById(R.id.end_trip_confirm).performClick();
        waitForStarted(TripSummaryActivity.class);
        // Ending sends sync, status, lock and end to the unit in that order, after which the ride
        // is completed.
        assertEquals(Arrays.asList("sync", "status", "lock", "end"), car.received);
        assertEquals("completed", status(ride));
    }

    @Test
    public void endingOutsideTheHomeZoneShowsTheZoneDialog() {
        Store.Reservation ride = rideFlexCar(FLEX_CAR);
        StandInCarUnit car = StandInCarUnit.inRange(server.store(), FLEX_CAR);
        // The unit reports the car outside its home zone, so End trip shows the zone dialog and
        // the ride stays ongoing.
        car.atHomeZone = false;
        offerBleService();
        HomeActivity home = openRide();
        waitUntilSynced(car);
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, OutOfHomeZoneEndDialogFragment.class) != null);
        assertEquals("ongoing", status(ride));
    }

    // ---- cancel a Flex hold -----------------------------------------------------------------

    @Test
    public void cancellingHoldFreesTheCar() {
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, CancelHoldDialog.class) != null);
        // Confirms the cancel dialog; Home returns to Reserve, the hold is cancelled and the ride
        // notification is removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.getCurrentMenuId() == R.id.drawer_menu_reserve);
        assertEquals("cancelled", status(hold));
        assertNull(notificationTitle(RideNotificationManager.RIDE_NOTIFICATION_ID));
    }

    // ---- ride and hold notifications --------------------------------------------------------

    @Test
    public void holdPostsHeldNoticeAndItsRunningOutPostsExpiredNotice() {
        Store.Reservation hold = holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        String until = DateFormat.getTimeFormat(app()).format(Date.from(hold.holdExpiresAt));
        assertEquals("Car held until " + until, notificationTitle(RideNotificationManager.RIDE_NOTIFICATION_ID));
        assertTrue(hasItsChannel(RideNotificationManager.RIDE_NOTIFICATION_ID));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The expiry alarm must be set within two seconds of holdExpiresAt, with both times cut to
        // whole seconds first; for example 1000 ms and 2999 ms become 1 and 2, which is within the
        // delta.
        assertEquals(hold.holdExpiresAt.toEpochMilli() / 1000, alarm.triggerAtTime / 1000, 2);
        // Firing the alarm by hand replaces the held notice with the expired-hold notice.
        alarms.fireAlarm(alarm);
        waitUntil(() -> notificationTitle(RideNotificationManager.EXPIRED_HOLD_NOTIFICATION_ID) != null);
        assertEquals("Your hold has expired", notificationTitle(RideNotificationManager.EXPIRED_HOLD_NOTIFICATION_ID));
        assertNull(notificationTitle(RideNotificationManager.RIDE_NOTIFICATION_ID));
    }

    @Test
    public void startedRidePostsRideInProgressNotice() {
        holdFlexCar(FLEX_CAR, Duration.ofMinutes(15));
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.pick_up_layout));
        registerPhone(home);
        click(home, R.id.pick_up_unlock_button);
        waitUntil(() -> shown(home, R.id.drive_layout));
        // Once the car is unlocked, the ride notification title becomes Trip in progress.
        assertEquals("Trip in progress", notificationTitle(RideNotificationManager.RIDE_NOTIFICATION_ID));
    }

    /** Opens the ride with no car unit in range and taps End trip, until its question shows. */
    private HomeActivity askToEndTheRideOverNetwork() {
        withoutCarUnit(FLEX_CAR);
        HomeActivity home = openRide();
        click(home, R.id.toolbar_button);
        waitUntil(() -> dialogOf(home, EndTripDialogFragment.class) != null);
        return home;
    }

    /** Home on the Drive screen of a Flex ride, with this phone registered as a key. */
    private HomeActivity openRide() {
        // Waits for the drive layout before registering the phone, so every caller gets a screen
        // ready for car actions.
        HomeActivity home = openHome();
        waitUntil(() -> shown(home, R.id.drive_layout));
        registerPhone(home);
        return home;
    }

}
