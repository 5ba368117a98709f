/*
 * Tests the account screen in Home's drawer against the server's driver record: the driver card,
 * email, gas card, redacted payment card, app version and the billing accounts spinner. Switching
 * to the second account changes the card shown and the account id sent by the next search. With
 * one account the spinner is disabled. Searches are observed through a SearchSuccess subscriber on
 * the app's bus. Every test runs without the Custom Tabs service.
 */
package com.dranoza.dranoza.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.events.search.SearchRequest;
import com.dranoza.dranoza.events.search.SearchSuccess;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The account screen of Home's drawer, and switching the billing account. (Its call and help
 * buttons are in AccountFragmentHelpTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest extends StandInTest {

    @Before
    public void noCustomTabs() {
        // Runs before each test, ahead of any sign-in.
        OutsideAppsTestSupport.withoutCustomTabsService();
    }

    @Test
    public void showsTheServersDriverCardAndAccounts() {
        HomeActivity home = accountScreen();

        assertEquals("AV-100200", text(home, R.id.zipcardField));
        assertEquals("driver@avancar.example", text(home, R.id.emailField));
        assertEquals("7001 2200 0100", text(home, R.id.gasCardField));
        // Only the last four digits of the payment card are shown, after masking bullets.
        assertEquals("•••• 1111", text(home, R.id.cardNumberView));
        assertEquals("Expires 08/2030", text(home, R.id.expiry));
        assertEquals("Version 5.9", text(home, R.id.appVersionField));
        Spinner accounts = home.findViewById(R.id.accountsSpinner);
        // Both of the driver's accounts are listed, and the first one is selected when the screen
        // opens.
        assertEquals(2, accounts.getCount());
        assertEquals("Personal", accounts.getSelectedItem());
        assertEquals("Work (Bayside Design)", accounts.getItemAtPosition(1));
    }

    @Test
    public void switchedAccountIsUsedByTheNextSearch() {
        // A fresh location lets the Reserve screen's search run.
        deviceAtHayesValley();
        List<SearchRequest> answered = new ArrayList<>();
        // Registered before signing in, so the search Home starts first is not missed. Every
        // answer's request is kept in arrival order.
        app().getBus().register(new Object() {
            @Subscribe
            public void onAnswer(SearchSuccess answer) {
                answered.add(answer.getSearchRequest());
            }
        });
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();
        waitUntil(() -> answered.size() == 1);
        // The first search carries the first account, acct-100.
        assertEquals("acct-100", answered.get(0).getAccountId());
        openAccount(home);

        ((Spinner) home.findViewById(R.id.accountsSpinner)).setSelection(1);
        // The next frames lay the spinner out, as they would on a device before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the switch, the card, expiry and label come from the second account.
        assertEquals("•••• 4444", text(home, R.id.cardNumberView));
        assertEquals("Expires 03/2029", text(home, R.id.expiry));
        assertEquals("Work (Bayside Design)", text(home, R.id.account_label));

        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_reserve, 0);
        // Opening Reserve starts a second search, and it carries the switched account, acct-200.
        waitUntil(() -> answered.size() == 2);
        assertEquals("acct-200", answered.get(1).getAccountId());
    }

    @Test
    public void singleAccountCannotBeSwitched() {
        // The second account id is removed under the store's lock, before the app loads the
        // driver, so the driver has one account.
        synchronized (server.store()) {
            server.store().driver("drv-100").accountIds.remove("acct-200");
        }
        HomeActivity home = accountScreen();

        Spinner accounts = home.findViewById(R.id.accountsSpinner);
        assertEquals(1, accounts.getCount());
        // With a single account there is nothing to switch to, so the spinner is disabled.
        assertFalse(accounts.isEnabled());
    }

    private static HomeActivity accountScreen() {
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();
        openAccount(home);
        return home;
    }

    private static void openAccount(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_account, 0);
        // The non-empty driver card field means the server's data has been filled in, not just
        // that the fragment has resumed.
        waitUntil(() -> home.getSelectedFragment() instanceof AccountFragment
                && home.getSelectedFragment().isResumed() && !text(home, R.id.zipcardField).isEmpty());
    }

    /** A fresh, precise last known position near the Hayes Valley lot, for the Reserve screen's search. */
    private static void deviceAtHayesValley() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7763);
        here.setLongitude(-122.4245);
        // The location has 10 m accuracy and the current time, which makes it precise and fresh.
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled and given this fix as its last known location.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static String text(HomeActivity home, int id) {
        // Throws if the id is not a TextView on the current screen.
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
