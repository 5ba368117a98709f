/*
 * Checks the launcher's routing: with nothing stored it goes to pre-registration, and after a
 * sign-in it reaches home.
 */
package com.dranoza.dranoza.ui.launch;

import com.dranoza.dranoza.StandInTest;
import com.dranoza.dranoza.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends StandInTest {

    @Test
    public void freshInstallStartsOnPreRegistration() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitForStarted(PreRegActivity.class);
    }

    @Test
    public void storedSessionOfApprovedDriverReachesHome() {
        // The sign-in leaves a stored session behind, and that session sends the launcher to home.
        signIn("driver@avancar.example", "secret123");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        waitForStarted(HomeActivity.class);
    }
}
