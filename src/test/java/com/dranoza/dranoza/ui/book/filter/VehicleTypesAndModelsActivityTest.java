/*
 * Covers the type-and-model filter screen that opens from the search filter screen. Choosing a
 * type narrows the map search, and a current model filter makes the screen open on the models tab
 * with that model marked. "All models" clears the filter to ALL_VEHICLES_ID, and a failed fetch
 * shows a retry view. The first test walks Home, then SearchFilterActivity, then this screen, and
 * hands each result back with finishInto; open builds the screen directly from a search position
 * and a current filter.
 */
package com.dranoza.dranoza.ui.book.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SearchTestSupport;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Model;
import com.dranoza.dranoza.model.VehicleFilter;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.search.SearchFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** Filtering the search by car type or model. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTypesAndModelsActivityTest extends SearchTestSupport {

    @Test
    public void carTypeChosenForTheSearchNarrowsTheResults() {
        deviceAt(HAYES_LAT, HAYES_LNG);
        HomeActivity home = openReserveScreen();
        // Tapping the search bar starts the filter screen, which is then built from that same
        // intent.
        home.findViewById(R.id.search_bar).performClick();
        Intent filterIntent = startedFrom(home, SearchFilterActivity.class);
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.vehicleFilterItem).performClick();
        Intent intent = startedFrom(filter, VehicleTypesAndModelsActivity.class);
        VehicleTypesAndModelsActivity types = Robolectric.buildActivity(VehicleTypesAndModelsActivity.class, intent).setup().get();

        View root = types.findViewById(R.id.view_pager);
        // Rows load from the server, so the test waits for the Electric row before reading the
        // list.
        waitUntil(() -> row(root, R.id.name, "Electric") != null);
        assertEquals(Arrays.asList("All types", "Sedan", "Hatchback", "Electric", "SUV"),
                rowTexts(root, R.id.name).subList(0, 5)); // the types of the cars near the search
        pick(types, "Electric");
        // finishInto passes the finished type screen's result to the filter screen through the
        // intent that started it.
        finishInto(filter, intent, types);
        // The filter item shows the chosen type name once the result is handled.
        waitUntil(() -> "Electric".equals(((TextView) filter.findViewById(R.id.vehicleFilterItem)).getText().toString()));
        filter.findViewById(R.id.searchButton).performClick();
        // The search button finishes the filter screen; its result reaches Home, which starts a
        // new search.
        finishInto(home, filterIntent, filter);
        waitForSearch(home);

        // Only one marker is left after the type filter is applied.
        assertEquals(1, map(home).getMarkers().size());
        assertEquals(1, markersAt(map(home), HAYES_LAT, HAYES_LNG)); // Volta, the electric car
    }

    @Test
    public void modelFilterOpensOnModelsAndAllModelsClearsIt() {
        signIn("driver@avancar.example", "secret123");
        // A model as the current filter makes the screen open on the models tab with that model
        // marked as selected.
        VehicleTypesAndModelsActivity models = open(new Model("model-bolt", "Chevrolet", "Bolt EV", ""));

        View root = models.findViewById(R.id.view_pager);
        waitUntil(() -> row(root, R.id.name, "Chevrolet Bolt EV") != null);
        assertEquals(1, ((ViewPager) root).getCurrentItem()); // the models tab
        assertEquals(View.VISIBLE, row(root, R.id.name, "Chevrolet Bolt EV")
                .findViewById(R.id.item_selected_indicator).getVisibility());
        pick(models, "All models");

        // The chosen filter comes back in the result intent under VEHICLE_FILTER_EXTRA.
        VehicleFilter chosen = (VehicleFilter) shadowOf(models).getResultIntent().getSerializableExtra("VEHICLE_FILTER_EXTRA");
        assertEquals(VehicleTypesAndModelsActivity.ALL_VEHICLES_ID, chosen.getFilterId());
    }

    @Test
    public void typesThatCannotBeFetchedOfferARetry() {
        signIn("driver@avancar.example", "secret123");
        server.stop(); // the server can no longer be reached
        VehicleTypesAndModelsActivity types = open(new Model("ALL_VEHICLES_ID", "", "", ""));

        // The failed fetch shows the retry container and hides the list.
        waitUntil(() -> types.findViewById(R.id.retry_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, types.findViewById(R.id.recyclerview).getVisibility());
    }

    private static VehicleTypesAndModelsActivity open(VehicleFilter current) {
        // The intent carries the two extras the screen reads: the position to search around and
        // the filter applied now.
        Intent intent = new Intent(app(), VehicleTypesAndModelsActivity.class)
                .putExtra("SEARCH_POSITION_EXTRA", new GeoPosition(HAYES_LAT, HAYES_LNG))
                .putExtra("VEHICLE_FILTER_REQUEST_EXTRA", current);
        return Robolectric.buildActivity(VehicleTypesAndModelsActivity.class, intent).setup().get();
    }

    /** Taps the row named name; the screen answers once the tap's feedback has shown. */
    private static void pick(VehicleTypesAndModelsActivity activity, String name) {
        row(activity.findViewById(R.id.view_pager), R.id.name, name).performClick();
        // Advances the main looper 250 ms so the delayed result is set before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
