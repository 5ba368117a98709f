package com.dranoza.dranoza.widgets.parkingrules;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ReportTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailActivity;
import com.dranoza.stubs.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The parking rules, opened from the drop-off of a Flex trip's detail (the test starts that
 * screen with the intent the navigation helper builds).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingRulesWidgetTest extends StandInTest {

    private TripDetailActivity tripDetail;

    @Before
    public void openFlexTripDetail() {
        OutsideAppsTestSupport.withoutCustomTabsService();
        OutsideAppsTestSupport.installBrowser();
        signIn("driver@avancar.example", "secret123");
        Intent intent = new TripDetailActivity.IntentBuilder(app()).trip(ReportTestSupport.flexHold(server.store())).build();
        // setup() creates, starts and resumes the activity, so its views exist before a test taps
        // them.
        tripDetail = Robolectric.buildActivity(TripDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheServersRulesAndOpensARulesPage() {
        tap(tripDetail.findViewById(R.id.drop_off_view));

        RecyclerView rules = waitForRules();
        // Five rows: the header at position 0, then rule rows; the count holds only because
        // waitForRules lays the list out tall enough for all of them.
        assertEquals(5, rules.getChildCount());
        assertEquals("Where to end a Flex ride", text(rules.getChildAt(0), R.id.headerTitle));
        assertEquals("Inside the home zone", text(rules.getChildAt(1), R.id.ruleTitle));
        assertEquals("Don't end a ride in a garage, a private lot or a residential permit area.",
                text(rules.getChildAt(3), R.id.ruleBody));

        // Tapping the third row starts an activity; its data must be the rules page URL with the
        // platform=android query.
        tap(rules.getChildAt(2));
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://www.avancar.example/help/flex/street-parking?platform=android", page.getDataString());
    }

    @Test
    public void failedLoadOffersRetryThatThenShowsTheRules() {
        // The server has no rules for a moment: the app takes an empty set as a failed load.
        Store.ParkingRules served = server.store().parkingRules();
        // The copy is taken before the shared list is cleared in place; without it the rules could
        // not be restored for the retry.
        List<Store.ParkingRule> rules = new ArrayList<>(served.parkingRules);
        // Edits to the server's store are made while holding the store's lock, so they do not race
        // the server reading it.
        synchronized (server.store()) {
            served.parkingRules.clear();
        }
        tap(tripDetail.findViewById(R.id.drop_off_view));
        // widgetView gives null until the fragment and its view exist, so the null check must come
        // before isShown().
        waitUntil(() -> widgetView(R.id.retry_container) != null && widgetView(R.id.retry_container).isShown());
        // While the retry container shows, the rules list stays gone.
        assertEquals(View.GONE, widgetView(R.id.recyclerview).getVisibility());

        synchronized (server.store()) {
            served.parkingRules.addAll(rules);
        }
        tap(widgetView(R.id.retry_button));
        assertEquals("Where to end a Flex ride", text(waitForRules().getChildAt(0), R.id.headerTitle));
        assertFalse(widgetView(R.id.retry_container).isShown());
    }

    @Test
    public void closingTheRulesReleasesTheirBrowserConnection() {
        tap(tripDetail.findViewById(R.id.drop_off_view));
        waitForRules();
        // Nothing is unbound while the widget is open, so the count checked after dismissal comes
        // from the dismissal.
        assertTrue(shadowOf(app()).getUnboundServiceConnections().isEmpty());

        ((ParkingRulesWidget) tripDetail.getSupportFragmentManager().findFragmentByTag("ParkingRulesWidget")).dismiss();
        // Idling the main looper runs the pending fragment teardown that dismiss() queues.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app()).getUnboundServiceConnections().get(0) instanceof CustomTabsServiceConnection);
    }

    private RecyclerView waitForRules() {
        waitUntil(() -> widgetView(R.id.recyclerview) != null && widgetView(R.id.recyclerview).isShown());
        RecyclerView rules = widgetView(R.id.recyclerview);
        // A RecyclerView creates no child rows until it is measured and laid out; 1080 by 4000
        // pixels exactly leaves room for every row.
        rules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rules.layout(0, 0, 1080, 4000);
        return rules;
    }

    private <T extends View> T widgetView(int id) {
        Fragment widget = tripDetail.getSupportFragmentManager().findFragmentByTag("ParkingRulesWidget");
        // Null when the fragment is not yet added or its view not yet created, which lets
        // waitUntil poll without throwing.
        return widget == null || widget.getView() == null ? null : widget.getView().findViewById(id);
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with that id or it is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
