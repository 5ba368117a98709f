package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home as a signed-in driver reaches it: sign in, the launcher's login flow starts Home and
 * finishes (Robolectric keeps a finished activity resumed, so it is closed here, as Android
 * would), then Home starts. The driver has allowed location, which the reserve screen asks for.
 */
public final class SignedInTestSupport {

    private SignedInTestSupport() {
    }

    public static ActivityController<HomeActivity> homeAfterSignIn(String email) {
        shadowOf(StandInTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StandInTest.signIn(email, "secret123");
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent started = StandInTest.waitForStarted(HomeActivity.class);
        launcher.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, started).setup();
    }
}
