package com.dranoza.dranoza.ui.drive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;


import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.services.BleService;
import com.dranoza.dranoza.ble.services.ReservedCarFindingService;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.stubs.car.StandInCarUnit;
import com.dranoza.stubs.server.Store;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/**
 * Drive-screen tests: the seed driver, a Flex car held or being driven on the server, and the app
 * started from its launcher onto Home's Drive screen.
 */
abstract class DriveTestSupport extends StandInTest {
    static final String DRIVER = "driver@avancar.example", PASSWORD = "secret123";
    /** The seed driver's birthdate, which device/register checks. */
    static final LocalDate BIRTHDATE = new LocalDate(1985, 4, 12);
    /** A Flex car of the seed data, with a car unit. */
    static final String FLEX_CAR = "veh-107";

    /**
     * A Flex hold of the seed driver on the car, made on the server as POST /bridge/book makes one;
     * it runs out half a minute past a whole minute.
     */
    Store.Reservation holdFlexCar(String vehicleId, Duration holdFor) {
        Store store = server.store();
        synchronized (store) {
            Store.Reservation hold = new Store.Reservation();
            hold.id = "res-hold-" + vehicleId;
            hold.driverId = "drv-100";
            hold.accountId = "acct-100";
            hold.vehicleId = vehicleId;
            hold.features.add("openEnded");
            hold.createdAt = hold.startTime = Instant.now();
            hold.holdExpiresAt = hold.startTime.plus(holdFor).truncatedTo(ChronoUnit.MINUTES).plusSeconds(30);
            hold.reservationKey = "421337";
            hold.signedSyncPacket = "5EED" + "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789AB";
            store.reservations().add(hold);
            return hold;
        }
    }

    /** A Flex ride of the seed driver on the car, held two minutes ago and started one minute ago. */
    Store.Reservation rideFlexCar(String vehicleId) {
        Store.Reservation ride = holdFlexCar(vehicleId, Duration.ofMinutes(15));
        synchronized (server.store()) {
            ride.startTime = ride.createdAt = ride.startTime.minusSeconds(120);
            ride.pickedUpAt = ride.startTime.plusSeconds(60);
            Store.Vehicle car = server.store().vehicle(vehicleId);
            ride.rideStart = new double[]{car.lat, car.lng};
            car.locked = false;
        }
        return ride;
    }

    /** A round trip of the seed driver on a car parked at a location, started five minutes ago. */
    Store.Reservation roundTrip(String vehicleId, Duration length) {
        Store store = server.store();
        synchronized (store) {
            Store.Reservation trip = new Store.Reservation();
            trip.id = "res-round-" + vehicleId;
            trip.driverId = "drv-100";
            trip.accountId = "acct-100";
            trip.vehicleId = vehicleId;
            trip.startLocationId = store.vehicle(vehicleId).locationId;
            trip.features.add("prereservable");
            trip.startTime = Instant.now().minus(Duration.ofMinutes(5)).truncatedTo(ChronoUnit.MINUTES);
            trip.createdAt = trip.startTime.minus(Duration.ofDays(1));
            trip.endTime = trip.startTime.plus(length);
            trip.reservationKey = "421338";
            trip.signedSyncPacket = "0123456789ABCDEF";
            store.reservations().add(trip);
            return trip;
        }
    }

    /** Makes the car one without a car unit, so the app reaches it over the network only. */
    void withoutCarUnit(String vehicleId) {
        synchronized (server.store()) {
            server.store().vehicle(vehicleId).carIdentifier = null;
        }
    }

    /** Registers this phone as a key, as the Drive screen does once the driver gives a birthdate. */
    static void registerPhone(HomeActivity home) {
        driveFragment(home).onBirthdateSet(BIRTHDATE);
        RegistrationCredentialsHelper credentials = graphGet(BleHelper.class).getRegistrationCredentialsHelper();
        waitUntil(credentials::containsToken);
    }

    /** The Home activity that openHome started, to pause and resume it. */
    ActivityController<HomeActivity> homeController;

    /** Signs in and starts the app from its launcher; with a current trip it lands on Drive. */
    HomeActivity openHome() {
        signIn(DRIVER, PASSWORD);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent home = waitForStarted(HomeActivity.class);
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        return homeController.get();
    }

    /** Signs in, starts the app from its launcher and opens Home on Drive, as the app's drive links do. */
    HomeActivity openHomeOnDrive() {
        signIn(DRIVER, PASSWORD);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitForStarted(HomeActivity.class);
        Intent drive = new HomeActivity.IntentBuilder(app()).targetScreen(HomeActivity.TargetScreen.DRIVE).build();
        homeController = Robolectric.buildActivity(HomeActivity.class, drive).setup();
        return homeController.get();
    }

    static DriveFragment driveFragment(HomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.drawer_content);
        return fragment instanceof DriveFragment ? (DriveFragment) fragment : null;
    }

    static String text(HomeActivity home, int id) {
        View view = home.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    static boolean shown(HomeActivity home, int id) {
        View view = home.findViewById(id);
        return view != null && view.isShown();
    }

    /** As the system would for the app: BleService is there to bind to. */
    static void offerBleService() {
        IBinder binder = Robolectric.buildService(BleService.class).create().get().onBind(new Intent());
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app(), BleService.class), new ComponentName(app(), BleService.class), binder);
    }

    /**
     * Lets time pass, running the car finder the app starts as the system would, until the app has
     * connected to the car in range and the car has answered its sync.
     */
    static void waitUntilSynced(StandInCarUnit car) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!car.hasAnsweredSync()) {
            assertTrue("not synced with the car", System.currentTimeMillis() < deadline);
            Intent started = shadowOf(app()).getNextStartedService();
            if (started != null && ReservedCarFindingService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ReservedCarFindingService.class, started).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment of the class that the Drive screen shows, or null. */
    static <T extends Fragment> T dialogOf(HomeActivity home, Class<T> type) {
        for (Fragment f : driveFragment(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The title of the app's notification with that id, or null when none shows. */
    static String notificationTitle(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(id);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /** True when the channel the app's notification with that id is posted on exists (API 26+ shows none otherwise). */
    static boolean hasItsChannel(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(shadowOf(manager).getNotification(id).getChannelId()) != null;
    }

    String status(Store.Reservation r) {
        synchronized (server.store()) {
            return server.store().status(r);
        }
    }

    Store.Vehicle car(String vehicleId) {
        synchronized (server.store()) {
            return server.store().vehicle(vehicleId);
        }
    }
}
