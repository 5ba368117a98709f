package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.launch.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Home as a signed-in driver reaches it: sign in, then the launcher's login flow starts Home. The
 * driver has allowed location, which the reserve screen asks for.
 */
public final class SignedInTestSupport {

    private SignedInTestSupport() {
    }

    public static ActivityController<HomeActivity> homeAfterSignIn(String email) {
        shadowOf(StandInTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        StandInTest.signIn(email, "secret123");
        return UiTestSupport.next(Robolectric.buildActivity(LauncherActivity.class).setup(), HomeActivity.class);
    }
}
