/*
 * Opens the search results as a list from Home's Reserve screen. It checks the order of the rows,
 * the intent that opens review and reserve for a tapped car, and that a reservation result is
 * passed back up. openListNearHayes places the device at the Hayes lot, opens the Reserve screen,
 * taps the list button and builds SearchListActivity from the intent Home started. Each test then
 * works on that list screen.
 */
package com.dranoza.dranoza.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SearchTestSupport;
import com.dranoza.dranoza.ui.book.reviewandreserve.ReviewAndReserveActivity;
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The search results as a list. */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest extends SearchTestSupport {

    @Test
    public void listShowsTheMapsResultsByLocationAndOpensTheChosenCar() {
        SearchListActivity list = openListNearHayes();
        View rows = list.findViewById(R.id.vehicles_list);
        assertEquals(Arrays.asList("Hayes Valley, Fell St lot", "5th and Folsom lot", "Mission garage, level 2"),
                rowTexts(rows, R.id.location_description)); // nearest first
        // All six cars appear, one row each, in this order within the same list.
        assertEquals(Arrays.asList("Chevrolet Bolt EV", "Volkswagen Golf", "Mazda Mazda3 Hatchback", "Ford Escape",
                "Honda Civic", "Toyota Prius"), rowTexts(rows, R.id.vehicleMakeModel));
        // The click goes to the row's details view, not to the row itself, since that view starts
        // review and reserve.
        row(rows, R.id.vehicleMakeModel, "Chevrolet Bolt EV").findViewById(R.id.vehicle_details).performClick();

        // startedFrom returns the intent the list started; its INITIAL_DATA extra holds the
        // selection the review screen reads, with the car and its lot.
        Intent review = startedFrom(list, ReviewAndReserveActivity.class);
        SearchSelectionDetails details = (SearchSelectionDetails) review.getSerializableExtra("INITIAL_DATA");
        assertEquals("veh-104", details.vehicle().getId());
        assertEquals("loc-sf-hayes", details.location().getId());
    }

    @Test
    public void reservationMadeFromTheListGoesBackToHome() {
        SearchListActivity list = openListNearHayes();
        View rows = list.findViewById(R.id.vehicles_list);
        row(rows, R.id.vehicleMakeModel, "Honda Civic").findViewById(R.id.vehicle_details).performClick();
        Intent review = startedFrom(list, ReviewAndReserveActivity.class);

        // This plays the review screen finishing with result code 2002 and a location name, which
        // the list should pass on unchanged while it finishes.
        Intent made = new Intent().putExtra("LOCATION_NAME", "Mission garage, level 2");
        shadowOf(list).receiveResult(review, 2002, made);

        assertTrue(list.isFinishing());
        assertEquals(2002, shadowOf(list).getResultCode());
        assertEquals("Mission garage, level 2", shadowOf(list).getResultIntent().getStringExtra("LOCATION_NAME"));
    }

    /** Searches near the Hayes lot from Home's Reserve screen and opens the results as a list. */
    private static SearchListActivity openListNearHayes() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        home.findViewById(R.id.list_button).performClick();
        Intent intent = startedFrom(home, SearchListActivity.class);
        // Building the list from Home's own intent gives it the same extras Home sent.
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
    }
}
