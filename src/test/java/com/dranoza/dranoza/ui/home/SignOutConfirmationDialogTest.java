/*
 * Checks the sign-out confirmation reached from the home screen's navigation drawer. Confirming it
 * must lead back through the launcher to pre-registration, revoke the session on the server and
 * leave no refreshable session. Declining must leave everything as it was. Both tests sign in
 * first, then use chooseSignOut to fire the drawer's sign-out item and take the AlertDialog out of
 * the DialogFragment tagged "dialog".
 */
package com.dranoza.dranoza.ui.home;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.dranoza.ui.launch.PreRegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignOutConfirmationDialogTest extends StandInTest {

    @Test
    public void signOutFromTheDrawerRevokesTheSessionAndReturnsToTheStart() {
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();

        // The message is compared with the string resource, so a different dialog under the same
        // tag fails here rather than at the tap.
        AlertDialog dialog = chooseSignOut(home);
        assertEquals(home.getString(R.string.would_you_like_to_sign_out),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        // The launcher is built from the intent that sign-out started, so its own routing picks
        // the next screen; with the session gone, that screen must be PreRegActivity.
        Robolectric.buildActivity(LauncherActivity.class, waitForStarted(LauncherActivity.class)).setup();
        waitForStarted(PreRegActivity.class);
        // The revocation reaches the server asynchronously, so the test polls the first recorded
        // session until it is marked revoked.
        waitUntil(() -> server.store().sessions().get(0).revoked);
        assertFalse(graphGet(SessionManager.class).isAuthSessionRefreshable());
    }

    @Test
    public void decliningKeepsTheDriverSignedIn() {
        HomeActivity home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example").get();

        tap(chooseSignOut(home).getButton(AlertDialog.BUTTON_NEGATIVE));

        // With no started activity, declining neither navigated away nor restarted the app.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(home.isFinishing());
        assertFalse(server.store().sessions().get(0).revoked);
        assertTrue(graphGet(SessionManager.class).isAuthSessionValid());
    }

    /**
     * Firing the menu action directly skips opening the drawer. Idling the main looper lets the
     * transaction that shows the dialog run; without it, findFragmentByTag would find no fragment
     * yet.
     */
    private static AlertDialog chooseSignOut(HomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.drawer_menu_sign_out, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirmation = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        return (AlertDialog) confirmation.getDialog();
    }
}
