/*
 * Tests that an expired access token is renewed without the user, that a refused renewal signs the
 * driver out, and that an unreachable server only fails the call. Each test signs in, lets
 * hoursPass expire the token on the server and push the app's Joda clock forward, then resumes
 * Home or starts the launcher. It then checks the server's session records and the app's
 * SessionManager. The clock offset is process-wide, so resetClock undoes it after every test.
 */
package com.dranoza.dranoza.api.providers.authentication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Hours after signing in: the server has expired the access token (it lasts an hour), and the
 * app's own clock says so too.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshProviderTest extends StandInTest {

    /**
     * Runs after each test, failed ones too, so a shifted clock does not carry into the next test.
     */
    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void expiredSessionIsRefreshedWithoutTheUser() {
        ActivityController<HomeActivity> home = homeAfterSignIn();
        // Pausing first makes the later resume the moment the app looks at its session, as on a
        // return from the background.
        home.pause();
        hoursPass(4);

        home.resume();

        // The renewal shows on the server as a second session record. The second wait also needs
        // the app's own manager to count the session as valid again.
        waitUntil(() -> server.store().sessions().size() == 2);
        waitUntil(() -> graphGet(SessionManager.class).isAuthSessionValid());
        assertTrue(server.store().sessions().get(0).refreshed);
        TextView zipcard = home.get().findViewById(R.id.zipcard_number_label);
        assertTrue(zipcard.getText().toString().contains("AV-100200"));
        // Home shows the card number loaded with the renewed token, and no sign-in screen was
        // started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void startWithAnExpiredSessionRefreshesItAndGoesHome() {
        signIn("driver@avancar.example", "secret123");
        // One hour plus a minute is 3,600,000 + 60,000 = 3,660,000 ms, just past the token's
        // lifetime.
        hoursPass(1);

        // The launcher finds the stored but expired session and has to renew it before it can go
        // on to Home.
        Robolectric.buildActivity(LauncherActivity.class).setup();

        waitForStarted(HomeActivity.class);
        assertTrue(server.store().sessions().get(0).refreshed);
    }

    @Test
    public void refusedRefreshSignsOut() {
        ActivityController<HomeActivity> home = homeAfterSignIn();
        home.pause();
        hoursPass(4);
        // A revoked session makes the server refuse the renewal.
        server.store().sessions().get(0).revoked = true;

        home.resume();

        waitForStarted(LauncherActivity.class);
        // After the refusal the app holds no session it could renew, so the driver must sign in
        // again.
        assertFalse(graphGet(SessionManager.class).isAuthSessionRefreshable());
    }

    @Test
    public void unreachableServerFailsTheCallButKeepsTheSession() {
        ActivityController<HomeActivity> home = homeAfterSignIn();
        home.pause();
        hoursPass(4);
        // With the server stopped, both the renewal and the card-number call fail.
        server.stop();

        home.resume();

        TextView zipcard = home.get().findViewById(R.id.zipcard_number_label);
        String unavailable = app().getString(R.string.zipcard_number, app().getString(R.string.zipcard_number_unavailable));
        // Home falls back to the formatted text for an unavailable card number.
        waitUntil(() -> unavailable.equals(zipcard.getText().toString()));
        // The session stays renewable for a later attempt, and the driver is not sent to sign in.
        assertTrue(graphGet(SessionManager.class).isAuthSessionRefreshable());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private static ActivityController<HomeActivity> homeAfterSignIn() {
        ActivityController<HomeActivity> home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example");
        TextView zipcard = home.get().findViewById(R.id.zipcard_number_label);
        // Waiting for the card number means Home has finished its first load before the test
        // pauses it.
        waitUntil(() -> zipcard.getText().toString().contains("AV-100200"));
        return home;
    }

    private void hoursPass(int hours) {
        server.store().expireAccessTokens("drv-100");
        // The server-side expiry and the clock offset go together. For 4 hours the offset is
        // 14,400,000 + 60,000 = 14,460,000 ms; the extra minute keeps the app clock clear of the
        // exact boundary.
        DateTimeUtils.setCurrentMillisOffset(hours * 60 * 60 * 1000L + 60_000L);
    }
}
