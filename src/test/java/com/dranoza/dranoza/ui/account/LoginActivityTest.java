/*
 * Tests the login screen. The path from the launcher through PreReg reaches Home with the Reserve
 * target and a session for drv-100. A wrong password or an unknown user shows a toast and creates
 * no session. Empty fields get errors and focus, and nothing is sent. A disabled account is
 * offered a call. The forgot-password, contract and privacy links open their pages. signInWith
 * fills both fields and taps sign-in, which also runs what the tap posted.
 */
package com.dranoza.dranoza.ui.account;

import static com.dranoza.dranoza.UiTestSupport.next;
import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoza.dranoza.OutsideAppsTestSupport;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;
import com.dranoza.dranoza.ui.launch.PreRegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {

    @Test
    public void signInFromTheStartReachesHome() {
        // The launcher, finding no session, starts PreReg. next builds PreReg from that started
        // intent.
        ActivityController<PreRegActivity> preReg =
                next(Robolectric.buildActivity(LauncherActivity.class).setup(), PreRegActivity.class);
        tap(preReg.get().findViewById(R.id.sign_in_button));
        // The sign-in tap on PreReg starts LoginActivity, which next builds in the same way.
        LoginActivity login = next(preReg, LoginActivity.class).get();

        signInWith(login, "driver@avancar.example", "secret123");

        Intent home = waitForStarted(HomeActivity.class);
        // Home is told to open on the Reserve screen.
        assertEquals(HomeActivity.TargetScreen.RESERVE, home.getSerializableExtra("targetScreen"));
        // The server's first session record belongs to the signed-in driver.
        assertEquals("drv-100", server.store().sessions().get(0).driverId);
    }

    @Test
    public void refusedSignInShowsWhyAndStaysOnLogin() {
        // Login is built directly, without the launcher and PreReg.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWith(login, "driver@avancar.example", "wrong");
        // Any toast will do here, because none was shown before.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.message_check_your_password), ShadowToast.getTextOfLatestToast());

        signInWith(login, "nobody@avancar.example", "secret123");
        // The password toast is still the latest until the new one appears, so the wait is for the
        // exact text.
        waitUntil(() -> login.getString(R.string.message_no_account_found).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.store().sessions().isEmpty());
        // Both refusals leave the app on login, with nothing started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWith(login, "", "");
        EditText username = login.findViewById(R.id.username);
        EditText password = login.findViewById(R.id.password);
        assertEquals(login.getString(R.string.username_required), username.getError().toString());
        assertEquals(login.getString(R.string.password_required), password.getError().toString());
        // With both fields empty, focus goes to the username field.
        assertTrue(username.hasFocus());

        signInWith(login, "driver@avancar.example", "");
        // Once the username is filled, focus moves to the empty password field.
        assertTrue(password.hasFocus());

        // Running anything still posted first makes sure the empty-field check really sent
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.store().sessions().isEmpty());
    }

    @Test
    public void disabledAccountOffersToCallUs() {
        OutsideAppsTestSupport.installDialer();
        // The server refuses a disabled driver's sign-in.
        server.store().driver("driver@avancar.example").disabled = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        signInWith(login, "driver@avancar.example", "secret123");
        // loginProblemDialog is set once the refusal arrives, and its dialog must exist before its
        // message can be read.
        waitUntil(() -> login.loginProblemDialog != null && login.loginProblemDialog.getDialog() != null);
        AlertDialog dialog = (AlertDialog) login.loginProblemDialog.getDialog();
        assertEquals(login.getString(R.string.message_issue_with_account),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the dialer.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent dialer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:" + login.getString(R.string.dranoza_phone_number), dialer.getData().toString());
        // A disabled driver gets no session.
        assertTrue(server.store().sessions().isEmpty());
    }

    @Test
    public void forgotPasswordContractAndPrivacyOpenTheirPages() {
        OutsideAppsTestSupport.installBrowser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        tap(login.findViewById(R.id.forgot_password_button));
        // Each tap's intent is taken off the queue before the next tap, so every assertion checks
        // its own page.
        assertEquals("https://www.avancar.example/register/forgot-password?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());
        tap(login.findViewById(R.id.contract_button));
        assertEquals("https://www.avancar.example/legal/member-agreement/standard?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());
        tap(login.findViewById(R.id.privacy_notice_button));
        assertEquals("https://www.avancar.example/privacy?platform=android",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    private static void signInWith(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // tap also runs the main looper, so the form checks and the send both happen before this
        // returns.
        tap(login.findViewById(R.id.sign_in_button));
    }
}
