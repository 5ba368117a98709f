package com.dranoza.dranoza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/**
 * A user's tap: the click, then the main looper runs what the click posted (an alert dialog's
 * button handler, ButterKnife's re-enabling of clicks, which it drops for a tap until that runs).
 */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
