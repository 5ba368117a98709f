package com.dranoza.dranoza.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import javax.inject.Inject;

/**
 * Exposes ActivityCompat's static start calls as instance methods that are provided by injection.
 */
public class StartActivityHelper {

    @Inject
    StartActivityHelper() {
    }

    /**
     * Start a new activity with the given intent.
     *
     * @see android.app.Activity#startActivity
     *
     * @param activity   starting activity
     * @param intent     intent resolving activity
     * @param options    options to start activity with
     */
    public void startActivity(Activity activity, Intent intent, Bundle options) {
        // options may be null. ActivityCompat drops them on platform versions without activity
        // options.
        ActivityCompat.startActivity(activity, intent, options);
    }

    /**
     * Start an activity for result, allowing the given options to be provided.
     *
     * @see android.app.Activity#startActivityForResult
     *
     * @param activity    starting activity
     * @param intent      intent resolving activity
     * @param requestCode request code to use when starting activity
     * @param options     options to start activity with
     */
    public void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        // Results still come back to this activity's onActivityResult with requestCode.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
