/*
 * Tests the dialog the launcher shows to a signed-in driver whose account has a problem. A
 * suspended driver sees why, with no resolve button, and a refresh after approval goes to Home. An
 * expired licence gets a button that opens the account page. A status with no matching text gets a
 * resolve button that dials. problemDialogShownBy waits for the dialog by its fragment tag, so a
 * refresh that shows another dialog is picked up too.
 */
package com.dranoza.dranoza.ui.account;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountProblemDialogFragmentTest extends StandInTest {

    /**
     * This driver is blocked on the server unless a test changes its status first.
     */
    private static final String BLOCKED = "blocked@avancar.example";

    @Test
    public void blockedDriverSeesWhyAndRefreshGoesHomeOnceApproved() {
        signIn(BLOCKED, "secret123");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = problemDialogShownBy(launcher);
        assertEquals(launcher.getString(R.string.account_problem_suspended), description(dialog));
        // A suspension has no resolution, so the resolve button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.resolve_problem_button).getVisibility());

        // The status is changed on the server before the refresh, so the refresh finds the driver
        // approved.
        server.store().driver(BLOCKED).status = "APPROVED";
        Toolbar toolbar = dialog.findViewById(com.zc.avancar.R.id.toolbar);
        // Refresh is an item on the dialog's toolbar menu, triggered here without a tap.
        toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);

        waitForStarted(HomeActivity.class);
        // Going to Home also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void problemsWithAResolutionOpenTheAccountPageOrCallUs() {
        OutsideAppsTestSupport.installBrowser();
        OutsideAppsTestSupport.installDialer();
        // The status is set before sign-in, so the launcher's first check sees an expired licence.
        server.store().driver(BLOCKED).status = "LICENSE_EXPIRED";
        signIn(BLOCKED, "secret123");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = problemDialogShownBy(launcher);
        Button resolve = dialog.findViewById(R.id.resolve_problem_button);
        assertEquals(launcher.getString(R.string.account_problem_license_expired), description(dialog));
        assertEquals(launcher.getString(R.string.account_problem_cta_view_account), resolve.getText().toString());
        tap(resolve);
        // The resolve button opens the account page, with the platform in the query.
        assertEquals("https://www.avancar.example/account?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());

        server.store().driver(BLOCKED).status = "ON_HOLD";
        ((Toolbar) dialog.findViewById(com.zc.avancar.R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        // After the refresh, the dialog under the tag shows the unknown-problem text.
        Dialog unknown = problemDialogShownBy(launcher);
        assertEquals(launcher.getString(R.string.account_problem_unknown), description(unknown));
        tap(unknown.findViewById(R.id.resolve_problem_button));
        Intent dialer = shadowOf(app()).getNextStartedActivity();
        // For this status the resolve button calls instead of opening a page.
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
    }

    private static String description(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.problem_description)).getText().toString();
    }

    private static Dialog problemDialogShownBy(LauncherActivity activity) {
        // A one-slot array lets the lambda store the fragment it found.
        AccountProblemDialogFragment[] shown = new AccountProblemDialogFragment[1];
        waitUntil(() -> {
            shown[0] = (AccountProblemDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("LOGIN_PROBLEM_RESOLUTION_DIALOG");
            // The fragment can exist before its dialog is created or showing, so all three checks
            // must pass.
            return shown[0] != null && shown[0].getDialog() != null && shown[0].getDialog().isShowing();
        });
        return shown[0].getDialog();
    }
}
