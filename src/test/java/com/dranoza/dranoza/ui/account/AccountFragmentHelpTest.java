/*
 * Tests the account screen's support buttons. With a dialer and a browser installed, call-us fires
 * ACTION_DIAL with the phone number and help opens the help page. Without a phone app, a
 * NoPhoneDialog shows the number instead. The Custom Tabs connection is unbound when Home is
 * destroyed. Each test signs in to Home and opens the drawer's account entry, then waits until
 * AccountFragment is selected and resumed before touching its views.
 */
package com.dranoza.dranoza.ui.account;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The account screen's support: call us (the dialer) and help (the help centre in the browser).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentHelpTest extends StandInTest {

    @Test
    public void callUsOpensTheDialerAndHelpOpensTheHelpCentre() {
        OutsideAppsTestSupport.installDialer();
        // Both apps are installed so that each intent resolves and is recorded as started.
        OutsideAppsTestSupport.installBrowser();
        HomeActivity home = accountScreen();

        tap(home.findViewById(R.id.callDranozaButton));
        // getNextStartedActivity takes started intents off the queue one at a time, so the later
        // call sees only the help intent.
        Intent dialer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        // The dial data is "tel:" followed by the phone number resource exactly.
        assertEquals("tel:" + home.getString(R.string.dranoza_phone_number), dialer.getDataString());

        tap(home.findViewById(R.id.faqButton));
        Intent help = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://www.avancar.example/help?platform=android", help.getDataString());
    }

    @Test
    public void withoutAPhoneAppTheNumberIsShown() {
        // No dialer is installed here, so nothing can handle ACTION_DIAL.
        HomeActivity home = accountScreen();

        tap(home.findViewById(R.id.callDranozaButton));

        assertNull(shadowOf(app()).getNextStartedActivity());
        Fragment account = home.getSelectedFragment();
        // The dialog is found by its type among the fragments in the account fragment's manager.
        // get() fails the test if it is absent.
        DialogFragment noPhone = (DialogFragment) account.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialerHelper.NoPhoneDialog).findFirst().get();
        // The message is the warning text directly followed by the number, with nothing in
        // between.
        assertEquals(home.getString(R.string.whoa_there_dialer) + home.getString(R.string.dranoza_phone_number),
                ((TextView) ((AlertDialog) noPhone.getDialog()).findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theBrowserConnectionIsReleasedWhenTheScreenCloses() {
        OutsideAppsTestSupport.withoutCustomTabsService();
        ActivityController<HomeActivity> controller = SignedInTestSupport.homeAfterSignIn("driver@avancar.example");
        openAccount(controller.get());
        // Before Home closes, no service connection has been unbound.
        assertTrue(shadowOf(app()).getUnboundServiceConnections().isEmpty());

        controller.pause().stop().destroy();

        // Destroying Home unbinds exactly one connection, and it is the Custom Tabs one.
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
        assertTrue(shadowOf(app()).getUnboundServiceConnections().get(0) instanceof CustomTabsServiceConnection);
    }

    private static HomeActivity accountScreen() {
        // Every test runs without the Custom Tabs service.
        OutsideAppsTestSupport.withoutCustomTabsService();
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();
        openAccount(home);
        return home;
    }

    private static void openAccount(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.drawer_menu_account, 0);
        // Both checks are needed: the fragment can be selected before it is resumed and its views
        // are usable.
        waitUntil(() -> home.getSelectedFragment() instanceof AccountFragment
                && home.getSelectedFragment().isResumed());
    }
}
