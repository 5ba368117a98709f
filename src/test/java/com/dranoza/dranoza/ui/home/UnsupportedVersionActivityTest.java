/*
 * Checks the version gate on home. When the server's minimum supported version is raised, home
 * must start UnsupportedVersionActivity as a new, cleared task, and its install button must open
 * the store page. A supported answer is cached in shared preferences and reused on resume until
 * more than a day has passed. The joda clock offset used for that is put back after every test, so
 * later tests read real time.
 */
package com.dranoza.dranoza.ui.home;

import static com.dranoza.dranoza.UiTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.SignedInTestSupport;
import com.dranoza.dranoza.StandInTest;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnsupportedVersionActivityTest extends StandInTest {

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void homeStopsAnUnsupportedVersionAndOffersTheUpdate() {
        // The minimum is set before sign-in, so the first check home makes already sees it.
        server.store().setMinimumSupportedVersion("6.0");

        SignedInTestSupport.homeAfterSignIn("driver@avancar.example");

        Intent stopped = waitForStarted(UnsupportedVersionActivity.class);
        // Masking with both flags checks that both are set, whatever other flags the intent
        // carries. A cleared task keeps Back from returning to home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                stopped.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        UnsupportedVersionActivity update = Robolectric.buildActivity(UnsupportedVersionActivity.class, stopped).setup().get();
        assertEquals(update.getString(R.string.update_app), update.getTitle().toString());
        tap(update.findViewById(R.id.install_button));
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zc.android", store.getDataString());
    }

    @Test
    public void aSupportedAnswerIsTrustedForADay() {
        ActivityController<HomeActivity> home = SignedInTestSupport.homeAfterSignIn("driver@avancar.example");
        SharedPreferences prefs = app().getSharedPreferences("DranozaPrefs", Context.MODE_PRIVATE);
        // The cached answer is the string "true" under is_version_supported. Waiting for it
        // ensures the first check has finished before the minimum changes.
        waitUntil(() -> "true".equals(prefs.getString("is_version_supported", null)));
        server.store().setMinimumSupportedVersion("6.0");

        // Within the day the cached answer is used, so the raised minimum goes unseen and nothing
        // starts.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());

        // 25 * 60 * 60 * 1000 ms is 25 hours, one hour past a day. The cached answer is then
        // stale, and the next resume must see the raised minimum.
        DateTimeUtils.setCurrentMillisOffset(25 * 60 * 60 * 1000L);
        home.pause().resume();
        waitForStarted(UnsupportedVersionActivity.class);
    }
}
