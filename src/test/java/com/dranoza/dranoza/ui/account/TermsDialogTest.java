/*
 * Checks the terms dialog that LauncherActivity shows for a signed-in account: accepting it,
 * rejecting it, a refused acceptance, and its two links. For each path the test checks both the
 * screen that results and what the server's store recorded. Each test signs in first, builds the
 * launcher, and then uses termsDialogShownBy to wait until the dialog fragment tagged
 * "LOGIN_PROBLEM_RESOLUTION_DIALOG" is showing. Only after that does it tap a button or link.
 */
package com.dranoza.dranoza.ui.account;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.stubs.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TermsDialogTest extends StandInTest {

    @Test
    public void acceptingTheTermsRecordsItAndGoesHome() {
        signIn("terms@avancar.example", "secret123");
        AlertDialog dialog = termsDialogShownBy(Robolectric.buildActivity(LauncherActivity.class).setup().get());

        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        waitForStarted(HomeActivity.class);
        Store.Driver driver = server.store().driver("terms@avancar.example");
        // Both flags must be set, so one tap on the positive button records the member agreement
        // and the privacy policy together.
        assertTrue(driver.hasAcceptedLatestMemberAgreement && driver.hasAcceptedLatestPrivacyPolicy);
    }

    @Test
    public void rejectingTheTermsSignsOut() {
        signIn("terms@avancar.example", "secret123");
        AlertDialog dialog = termsDialogShownBy(Robolectric.buildActivity(LauncherActivity.class).setup().get());

        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        waitForStarted(LauncherActivity.class);
        // The session is revoked on the server after the tap returns, so the test polls instead of
        // asserting at once; get(0) takes the first session in the store.
        waitUntil(() -> server.store().sessions().get(0).revoked);
        assertFalse(graphGet(SessionManager.class).isAuthSessionRefreshable());
        assertFalse(server.store().driver("terms@avancar.example").hasAcceptedLatestMemberAgreement);
    }

    @Test
    public void refusedAcceptanceIsShownAndTheTermsAreAskedAgain() {
        signIn("terms@avancar.example", "secret123");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AlertDialog dialog = termsDialogShownBy(launcher);
        // Revoking the session after the dialog shows but before the tap makes the server refuse
        // the acceptance, which sends the test down the failure path.
        server.store().sessions().get(0).revoked = true;

        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(launcher.getString(R.string.please_try_logging_in_again), ShadowToast.getTextOfLatestToast());
        // termsDialogShownBy waits again here, so this passes only once the dialog is showing anew
        // after the toast.
        assertTrue(termsDialogShownBy(launcher).isShowing());
    }

    @Test
    public void linksOpenTheAgreementsTheServerNames() {
        // A browser is installed first so each link tap has an app to open.
        OutsideAppsTestSupport.installBrowser();
        signIn("terms@avancar.example", "secret123");
        AlertDialog dialog = termsDialogShownBy(Robolectric.buildActivity(LauncherActivity.class).setup().get());

        tap(dialog.findViewById(R.id.contract_link));
        // Each link is the agreement path the server names plus a platform=android query.
        assertEquals("https://www.avancar.example/legal/member-agreement/2024?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());
        tap(dialog.findViewById(R.id.privacy_link));
        assertEquals("https://www.avancar.example/legal/privacy/2024?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /**
     * Polls until the fragment exists, has a dialog, and that dialog is showing, then looks the
     * fragment up again and returns its dialog; the cast fails if a fragment of another type holds
     * the tag.
     */
    private static AlertDialog termsDialogShownBy(FragmentActivity activity) {
        waitUntil(() -> {
            TermsDialog terms = (TermsDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("LOGIN_PROBLEM_RESOLUTION_DIALOG");
            return terms != null && terms.getDialog() != null && terms.getDialog().isShowing();
        });
        return (AlertDialog) ((TermsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("LOGIN_PROBLEM_RESOLUTION_DIALOG")).getDialog();
    }
}
