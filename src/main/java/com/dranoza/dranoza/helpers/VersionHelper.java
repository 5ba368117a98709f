/*
 * Holds the Android SDK level as a value that can be injected, so code can read it through an
 * instance instead of through Build directly.
 */
package com.dranoza.dranoza.helpers;

import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionHelper {
    private final int sdkInt;

    @Inject
    public VersionHelper() {
        this.sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Lets a caller fix any SDK level instead of reading the level of the running device.
     */
    public VersionHelper(final int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public int getSdkInt() {
        return sdkInt;
    }
}
