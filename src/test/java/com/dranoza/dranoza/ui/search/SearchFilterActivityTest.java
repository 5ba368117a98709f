/*
 * Checks the search filter opened from the home map's search bar. The tests cover choosing the
 * Flex service, browse-by-day, a failed services fetch, the one-way start time at a half hour, and
 * a late services answer after the location changes. Each test builds the filter from the intent
 * home fired and drives it. It then passes the filter's result back to home with finishInto and
 * waits for home's search, so map markers can be counted. The joda clock, which one test replaces
 * with a counting provider, is reset after every test.
 */
package com.dranoza.dranoza.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SearchTestSupport;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationSearchType;
import com.dranoza.dranoza.model.NamedLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.shared.location.LocationSearchActivity;
import com.google.android.gms.maps.GoogleMap;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** Setting the search criteria. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterActivityTest extends SearchTestSupport {

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void flexChosenInTheFilterSearchesOnlyFlexCars() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        home.findViewById(R.id.search_bar).performClick();
        // Building the filter from the intent home started gives it the same extras home sent.
        Intent intent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();

        // the services offered near the search position, as the server lists them
        waitUntil(() -> filter.findViewById(R.id.floatingButton).getVisibility() == View.VISIBLE);
        // Before a service is chosen, the one-way button is shown and round trip is selected.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.oneWayButton).getVisibility());
        assertTrue(filter.findViewById(R.id.roundTripButton).isSelected());
        filter.findViewById(R.id.floatingButton).performClick();
        // With Flex chosen, the start date row is hidden. Waiting for that confirms the choice
        // took effect before searching.
        waitUntil(() -> filter.findViewById(R.id.startDateItem).getVisibility() == View.GONE); // no times for Flex
        filter.findViewById(R.id.searchButton).performClick();
        finishInto(home, intent, filter);
        waitForSearch(home);

        GoogleMap map = map(home);
        // Exactly two markers, one at each Flex car; any round-trip car left in view would raise
        // the count above 2.
        assertEquals(2, map.getMarkers().size());
        assertEquals(1, markersAt(map, 37.7720, -122.4310)); // Flex car Lark
        assertEquals(1, markersAt(map, 37.7680, -122.4220)); // Flex car Finch
        // The Flex choice in the filter must reach the search controller as ServiceType.FLOATING.
        assertEquals(ServiceType.FLOATING, searchScreen(home).searchController.getCurrentServiceType());
    }

    @Test
    public void browseByDayAlsoFindsCarsBookedForPartOfTheDay() {
        // Vehicle veh-104 (Volta) at loc-sf-hayes is booked, so a search with start and end times
        // must leave it out.
        bookForTwoDays("veh-104", "loc-sf-hayes"); // Volta
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();

        // Without browse-by-day the search has an end time. The end group shows, Volta has no
        // marker and the SoMa car still has one.
        SearchFilterActivity filter = search(home, false);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.endGroup).getVisibility());
        assertEquals(0, markersAt(map(home), HAYES_LAT, HAYES_LNG)); // Volta is booked
        assertEquals(1, markersAt(map(home), 37.7786, -122.4059));    // SoMa
        // " - " separates start and end in the search bar text.
        assertTrue(searchBarText(home).contains(" - "));

        // The second search on the same home turns browse-by-day on. The whole day is searched, so
        // Volta, booked for only part of it, gets a marker again.
        filter = search(home, true);
        assertEquals(View.GONE, filter.findViewById(R.id.endGroup).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.startTimeItem).getVisibility());
        assertEquals(1, markersAt(map(home), HAYES_LAT, HAYES_LNG)); // Volta, free for part of the day
        assertFalse(searchBarText(home).contains(" - ")); // the day only, no end time
    }

    @Test
    public void servicesThatCannotBeFetchedLeaveRoundTripWithAMessage() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        // Stopping the server before the filter opens makes its services request fail.
        server.stop(); // the server can no longer be reached

        home.findViewById(R.id.search_bar).performClick();
        Intent intent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        waitUntil(() -> home.getString(R.string.generic_failure_message).equals(lastToast()));

        // With no services, the selector stays hidden and the filter keeps round-trip times.
        assertEquals(View.GONE, filter.findViewById(R.id.serviceSelector).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.endGroup).getVisibility()); // round trip times
    }

    @Test
    public void theOneWayStartIsNotReCleanedOverAndOverInTheMinuteAfterAHalfHour() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        long halfHour = 30 * 60 * 1000L;
        // The time is rounded down to a multiple of 30 minutes, then 30 s are added. For example,
        // 10:47:12 floors to 10:30:00 and becomes 10:30:30.
        long fixed = System.currentTimeMillis() / halfHour * halfHour + 30_000; // 30 s past a half hour
        AtomicInteger clockReads = new AtomicInteger();
        // The provider counts every joda clock read and always returns the same instant, so time
        // stands still 30 s past the half hour.
        DateTimeUtils.setCurrentMillisProvider(() -> {
            clockReads.incrementAndGet();
            return fixed;
        });

        home.findViewById(R.id.search_bar).performClick();
        Intent intent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        waitUntil(() -> filter.findViewById(R.id.serviceSelector).getVisibility() == View.VISIBLE);
        // A short run lets start-up work finish, so its clock reads are not counted below.
        runFor(100);

        int readsBefore = clockReads.get();
        runFor(500); // the screen sits idle
        // Equal counts mean the idle screen read the clock no more times in 500 ms, so the one-way
        // start is not being redone on a loop.
        assertEquals(readsBefore, clockReads.get());
    }

    @Test
    public void servicesAnsweredLateForTheOldLocationAreNotTakenForTheNewOne() throws InterruptedException {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        home.findViewById(R.id.search_bar).performClick();
        Intent intent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter;
        // Holding the store's monitor lets the filter send its services request for Hayes while
        // the answer is held until the block ends.
        synchronized (server.store()) { // the server holds its answer for the services at Hayes
            filter = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        }
        Thread.sleep(500); // that answer is back, and waits for the screen
        // An ACTION_DOWN touch on the location field, not a click, is what opens the location
        // search.
        filter.findViewById(R.id.locationText).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent locationIntent = startedFrom(filter, LocationSearchActivity.class);
        NamedLocation farAway = new NamedLocation(new GeoPosition(34.0522f, -118.2437f), "Los Angeles",
                LocationSearchType.SUGGESTION); // no cars, so no services to choose
        // The picked place is returned under LOCATION_EXTRA, as a result from the location search.
        shadowOf(filter).receiveResult(locationIntent, Activity.RESULT_OK, new Intent().putExtra("LOCATION_EXTRA", farAway));
        runFor(1000);

        // A visible selector would mean the late Hayes services were applied to Los Angeles, where
        // there are none.
        assertEquals(View.GONE, filter.findViewById(R.id.serviceSelector).getVisibility());
    }

    /** Opens the filter from the map, sets browse-by-day, searches and waits for the map's answer. */
    private static SearchFilterActivity search(HomeActivity home, boolean browseByDay) {
        // The same opening path as the tests: search bar, then the filter built from home's
        // intent.
        home.findViewById(R.id.search_bar).performClick();
        Intent intent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        // Waiting for the selector means the services fetch has finished before any toggle or
        // search.
        waitUntil(() -> filter.findViewById(R.id.serviceSelector).getVisibility() == View.VISIBLE);
        if (browseByDay) {
            filter.findViewById(R.id.browseByDaySwitch).performClick();
            // Browse-by-day hides the end group; waiting for that makes the search run with the
            // switch applied.
            waitUntil(() -> filter.findViewById(R.id.endGroup).getVisibility() == View.GONE);
        }
        filter.findViewById(R.id.searchButton).performClick();
        // finishInto passes the filter's result back to home through the intent that started the
        // filter.
        finishInto(home, intent, filter);
        waitForSearch(home);
        return filter;
    }
}
