package com.dranoza.dranoza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dranoza.dranoza.api.providers.GeoProvider;
import com.dranoza.dranoza.ui.book.SearchResultsFragment;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.stubs.server.Store;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shared steps of the search tests: a device position, the Reserve screen reached
 * from the app's start, screens started for a result and their answers, and reading the map
 * stand-in, lists and the Home toolbar.
 */
public abstract class SearchTestSupport extends StandInTest {
    /** The data file's Hayes Valley lot (cars Volta and Otto); SoMa, Mission and two Flex cars are near. */
    protected static final double HAYES_LAT = 37.7763, HAYES_LNG = -122.4245;
    /** The data file's Outer Sunset lot (car Sunny), with no other car within the search radius. */
    protected static final double SUNSET_LAT = 37.7535, SUNSET_LNG = -122.4927;

    /** Grants the location permission and gives the device a fresh, precise last known position. */
    protected static void deviceAt(double lat, double lng) {
        LocationManager locationManager = locationOn();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Grants the location permission and turns the GPS on, with no position known yet. */
    protected static LocationManager locationOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    /**
     * Signs the driver in, starts the app from its launcher and opens the Home it routes to, which
     * shows the Reserve screen; waits until that screen's first search has its answer.
     */
    protected static HomeActivity openReserveScreen() {
        HomeActivity home = openHome();
        waitForSearch(home);
        return home;
    }

    /** The Home activity that openHome started, to recreate it. */
    protected static ActivityController<HomeActivity> homeController;

    /** As openReserveScreen, without waiting for a search. */
    protected static HomeActivity openHome() {
        signIn("driver@avancar.example", "secret123");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent intent = waitForStarted(HomeActivity.class);
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = homeController.get();
        waitUntil(() -> home.getSelectedFragment() instanceof SearchResultsFragment
                && home.getSelectedFragment().isResumed());
        return home;
    }

    /** Waits until no search is in flight (the Home toolbar's searching indicator is gone). */
    protected static void waitForSearch(HomeActivity home) {
        waitUntil(() -> home.findViewById(R.id.linear_loading_indicator).getVisibility() == View.GONE);
    }

    protected static SearchResultsFragment searchScreen(HomeActivity home) {
        return (SearchResultsFragment) home.getSelectedFragment();
    }

    /** The map stand-in of the Reserve screen. */
    protected static GoogleMap map(HomeActivity home) {
        SupportMapFragment mapFragment = (SupportMapFragment) searchScreen(home)
                .getChildFragmentManager().findFragmentById(R.id.map);
        return mapFragment.getLoadedMap();
    }

    /** How many markers stand at lat/lng (the app keeps positions as floats). */
    protected static int markersAt(GoogleMap map, double lat, double lng) {
        int count = 0;
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-4
                    && Math.abs(marker.getPosition().longitude - lng) < 1e-4) {
                count++;
            }
        }
        return count;
    }

    /** Makes the device's geocoder (the one GeoProvider asks) answer every lookup with address. */
    protected static void geocoderAnswers(Address address) {
        try {
            Field field = GeoProvider.class.getDeclaredField("geocoder");
            field.setAccessible(true);
            Geocoder geocoder = (Geocoder) field.get(graphGet(GeoProvider.class));
            shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the activity that from started for a result, once it has. */
    protected static Intent startedFrom(Activity from, Class<? extends Activity> type) {
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && type.getName().equals(next.intent.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Hands the result of the finished activity, started by intent, back to from. */
    protected static void finishInto(Activity from, Intent intent, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Books a car of the data file for another driver from an hour ago for two days. */
    protected void bookForTwoDays(String vehicleId, String locationId) {
        Store.Reservation booking = new Store.Reservation();
        booking.id = "res-" + vehicleId;
        booking.driverId = "drv-200";
        booking.accountId = "acct-300";
        booking.vehicleId = vehicleId;
        booking.startLocationId = locationId;
        booking.features.add("prereservable");
        booking.startTime = Instant.now().minus(Duration.ofHours(1));
        booking.endTime = Instant.now().plus(Duration.ofDays(2));
        synchronized (server.store()) {
            server.store().reservations().add(booking);
        }
    }

    /**
     * Lays out every list under root and returns the row holding a textId view that shows text
     * (spaces around it aside), else null.
     */
    protected static View row(View root, int textId, String text) {
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(textId);
                if (shown != null && text.equals(shown.getText().toString().trim())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Lays out every list under root and returns the trimmed texts of its rows' textId views, in order. */
    protected static List<String> rowTexts(View root, int textId) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(textId);
                if (shown != null) {
                    texts.add(shown.getText().toString().trim());
                }
            }
        }
        return texts;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    protected static String searchBarText(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.search_bar_text)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
