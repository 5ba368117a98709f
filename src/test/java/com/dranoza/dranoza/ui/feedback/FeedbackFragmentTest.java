/*
 * Checks that rating the app from the drawer's feedback screen opens the store's details page when
 * a store app is installed, and otherwise the same page over https in a browser. When neither is
 * installed, nothing starts and a toast asks the driver to rate the app in the store.
 */
package com.dranoza.dranoza.ui.feedback;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest extends StandInTest {

    @Test
    public void rateTheAppFromTheDrawerOpensTheStore() {
        // Installs a store app so the market: link resolves.
        OutsideAppsTestSupport.installAppStore();
        HomeActivity home = feedbackScreen();

        tap(home.findViewById(R.id.rateTheApp));

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zc.avancar", store.getDataString());
    }

    @Test
    public void withoutAStoreTheStorePageOpensInTheBrowserOrTheUserIsAsked() {
        // Neither a store nor a browser is installed, so the first tap finds nothing to open.
        HomeActivity home = feedbackScreen();

        tap(home.findViewById(R.id.rateTheApp));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.visit_google_play_and_rate), ShadowToast.getTextOfLatestToast());

        OutsideAppsTestSupport.installBrowser();
        tap(home.findViewById(R.id.rateTheApp));
        // The page keeps the app's id as its id query parameter.
        Uri page = shadowOf(home).getNextStartedActivity().getData();
        assertEquals("https", page.getScheme());
        assertEquals("com.zc.avancar", page.getQueryParameter("id"));
    }

    private static HomeActivity feedbackScreen() {
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // Picks the drawer entry as a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.drawer_menu_feedback, 0);
        // Waiting for a visible FeedbackFragment makes sure the rate button is laid out before it
        // is tapped.
        waitUntil(() -> home.getSelectedFragment() instanceof FeedbackFragment
                && home.getSelectedFragment().isVisible());
        return home;
    }
}
