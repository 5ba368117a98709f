// Stand-in for the crash-reporting SDK's com.crashlytics.android.Crashlytics: log lines, handled
// exceptions and the user id go to android.util.Log; the user id is kept.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static volatile String userIdentifier;

    public Crashlytics() {
    }

    @Override
    public String getIdentifier() {
        return "crash reporting";
    }

    /** priority is an android.util.Log level. */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "handled exception (user " + userIdentifier + ")", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "user identifier: " + identifier);
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }
}
