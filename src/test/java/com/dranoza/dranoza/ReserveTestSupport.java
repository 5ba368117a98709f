package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.events.driver.DriverRequest;
import com.dranoza.dranoza.events.driver.DriverResponse;
import com.dranoza.dranoza.events.registration.RegisterDeviceRequest;
import com.dranoza.dranoza.events.registration.RegisterDeviceSuccess;
import com.dranoza.dranoza.events.search.SearchRequest;
import com.dranoza.dranoza.events.search.SearchSuccess;
import com.dranoza.dranoza.events.trip.TripsRequest;
import com.dranoza.dranoza.events.trip.TripsSuccess;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Location;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails;
import com.dranoza.stubs.server.Store;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared steps of the reserve and trip tests: a signed-in driver with accounts, a phone key, a
 * car picked from a search as the search screen hands it on, and the driver's trips.
 */
public abstract class ReserveTestSupport extends StandInTest {

    /** The stand-in's San Francisco cars and locations keep this zone. */
    protected static final DateTimeZone SF = DateTimeZone.forID("America/Los_Angeles");
    protected static final String DRIVER = "driver@avancar.example";

    /** Local San Francisco time, days from today. */
    protected static LocalDateTime at(int days, int hour) {
        return LocalDate.now(SF).plusDays(days).toLocalDateTime(new LocalTime(hour, 0));
    }

    /** Signs the seed driver in and loads the accounts, as the launcher does. */
    protected static void signInDriver() {
        signIn(DRIVER, "secret123");
        AtomicBoolean loaded = new AtomicBoolean();
        Object listener = new Object() {
            @Subscribe
            public void onDriver(DriverResponse.DriverSuccess success) {
                loaded.set(true);
            }
        };
        app().getBus().register(listener);
        app().getBus().post(new DriverRequest(true));
        waitUntil(loaded::get);
        app().getBus().unregister(listener);
    }

    /** Registers this phone as a key with the driver's birthdate, through the app's request. */
    protected static void registerPhone() {
        AtomicBoolean registered = new AtomicBoolean();
        Object listener = new Object() {
            @Subscribe
            public void onRegistered(RegisterDeviceSuccess success) {
                registered.set(true);
            }
        };
        app().getBus().register(listener);
        app().getBus().post(RegisterDeviceRequest.builder().deviceId(UUID.randomUUID().toString())
                .model("test").apiLevel("35").appVersion("1").appType("android")
                .birthdate(new LocalDate(1985, 4, 12)).build());
        waitUntil(registered::get);
        app().getBus().unregister(listener);
    }

    /**
     * Searches around the car's location as the search screen does and returns what it hands to
     * review and reserve for that car.
     */
    protected SearchSelectionDetails pick(String vehicleId, ServiceType type, LocalDateTime start, LocalDateTime end) {
        Store.Vehicle car = server.store().vehicle(vehicleId);
        Store.Location parking = car.locationId == null ? null : server.store().location(car.locationId);
        double lat = parking == null ? car.lat : parking.lat, lng = parking == null ? car.lng : parking.lng;
        AtomicReference<SearchSuccess> result = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void onSearch(SearchSuccess success) {
                result.set(success);
            }
        };
        app().getBus().register(listener);
        app().getBus().post(new SearchRequest(new GeoPosition(lat, lng), start, end,
                "acct-100", null, false, parking == null ? car.address : parking.address, null, type,
                null, null, null));
        waitUntil(() -> result.get() != null);
        app().getBus().unregister(listener);
        List<Location> locations = result.get().getLocations();
        for (Location location : locations) {
            for (Vehicle vehicle : location.getVehicles()) {
                if (vehicle.getId().equals(vehicleId)) {
                    return SearchSelectionDetails.builder()
                            .location(location)
                            .vehicle(vehicle)
                            .locationName(location.getDescription())
                            .startDateTime(start)
                            .endDateTime(end)
                            .serviceType(type)
                            .timeIsFlexible(false)
                            .locationResultIndex(locations.indexOf(location))
                            .build();
                }
            }
        }
        throw new AssertionError("the search found no " + vehicleId);
    }

    /** The driver's trips as the app reads them from the server. */
    protected static List<Trip> trips() {
        AtomicReference<List<Trip>> result = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void onTrips(TripsSuccess success) {
                result.set(success.getTrips());
            }
        };
        app().getBus().register(listener);
        app().getBus().post(new TripsRequest(true));
        waitUntil(() -> result.get() != null);
        app().getBus().unregister(listener);
        return result.get();
    }

    /** A trip of the driver as the app reads it. */
    protected static Trip trip(String reservationId) {
        for (Trip trip : trips()) {
            if (trip.getReservationId().equals(reservationId)) {
                return trip;
            }
        }
        throw new AssertionError("no trip " + reservationId);
    }

    /** The reservation the server made last. */
    protected Store.Reservation newestReservation() {
        List<Store.Reservation> all = server.store().reservations();
        return all.get(all.size() - 1);
    }

    /** Adds a round trip of the driver (by email) on the server. */
    protected Store.Reservation reserveOnServer(String email, String vehicleId, Instant start, long hours) {
        Store store = server.store();
        synchronized (store) {
            Store.Reservation r = new Store.Reservation();
            r.id = "res-t" + (store.reservations().size() + 1);
            r.driverId = store.driver(email).id;
            r.accountId = store.driver(email).accountIds.get(0);
            r.vehicleId = vehicleId;
            r.startLocationId = store.vehicle(vehicleId).locationId;
            r.features.add("prereservable");
            r.createdAt = Instant.now();
            r.startTime = start;
            r.endTime = r.startTime.plusSeconds(hours * 3600);
            r.cost = 11.5 * hours; // the standard pool's hourly rate
            r.reservationKey = "123456";
            r.signedSyncPacket = "00112233445566778899aabbccddeeff";
            store.reservations().add(r);
            return r;
        }
    }

    /** Installs an app that shows geo: places, as a maps app does. */
    protected static void installMapsApp() {
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        packages.addIntentFilterForActivity(maps, geo);
    }

    /** Lays the whole list out at once, so every row has its view. */
    protected static void layOutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The text of the row's view with the id. */
    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The texts of every text view under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The dialog of the shown dialog fragment of the type, once it shows. */
    protected static Dialog dialogOf(FragmentActivity activity, Class<? extends DialogFragment> type) {
        AtomicReference<Dialog> shown = new AtomicReference<>();
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    shown.set(((DialogFragment) f).getDialog());
                }
            }
            return shown.get() != null;
        });
        return shown.get();
    }

    /** The message of an alert dialog. */
    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps an alert dialog's button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    protected static void tap(Dialog dialog, int which) {
        dialog.findViewById(which == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the time in the time picker the activity shows, as its OK button reports it. */
    protected static void pickTime(Activity activity, int hour, int minute) {
        AtomicReference<TimePickerDialog> picker = new AtomicReference<>();
        waitUntil(() -> {
            for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
                if (f instanceof TimePickerDialog && f.isAdded()) {
                    picker.set((TimePickerDialog) f);
                }
            }
            return picker.get() != null;
        });
        picker.get().getOnTimeSetListener().onTimeSet(null, hour, minute, 0);
        picker.get().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
