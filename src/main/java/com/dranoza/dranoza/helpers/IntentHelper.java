/*
 * Holds the app's deep-link host names and a launch intent, and checks whether any activity can
 * handle an intent. The static and instance isIntentSafe differ only in where the Context comes
 * from.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

public class IntentHelper {

    /**
     * The host of its data URI matches LAUNCH_DEEP_LINK_HOST.
     */
    static final Intent LAUNCH_INTENT = new Intent(Intent.ACTION_VIEW, Uri.parse("dranoza://launch"));

    public static final String SEARCH_DEEP_LINK_HOST = "search";
    public static final String EDIT_TRIP_DEEP_LINK_HOST = "edittrip";
    public static final String MY_TRIPS_DEEP_LINK_HOST = "mytrips";
    public static final String DRIVE_DEEP_LINK_HOST = "drive";
    public static final String LAUNCH_DEEP_LINK_HOST = "launch";

    @ForApplication
    @Inject
    Context context;

    public static boolean isIntentSafe(Intent intent, Context context) {
        return canHandleIntent(intent, context);
    }

    /**
     * Needs the injected context field, which is null on an instance created without injection.
     */
    public boolean isIntentSafe(Intent intent) {
        return canHandleIntent(intent, context);
    }

    private static boolean canHandleIntent(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. An empty result
        // means false.
        final int flags = PackageManager.MATCH_DEFAULT_ONLY;
        return !context.getPackageManager().queryIntentActivities(intent, flags).isEmpty();
    }
}
