package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What Android does for the user between screens, which Robolectric leaves to the test.
 */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    /**
     * A user's tap: the click, then the main looper runs what the click posted (an alert dialog's
     * button handler, ButterKnife's re-enabling of clicks, which it drops for a tap until that
     * runs).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen the current one starts: the current one goes to the background, or is destroyed
     * if it finished (Robolectric keeps it resumed, and on the bus), and the started one comes up.
     */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> current, Class<T> started) {
        ActivityController<T> next = Robolectric.buildActivity(started, StandInTest.waitForStarted(started));
        current.pause().stop();
        if (current.get().isFinishing()) {
            current.destroy();
        }
        return next.setup();
    }
}
