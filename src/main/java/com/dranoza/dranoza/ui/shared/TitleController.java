/*
 * An abstraction for setting a screen title; ForActivity forwards the title to an Activity that it
 * holds weakly.
 */
package com.dranoza.dranoza.ui.shared;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface TitleController {

    void setTitle(String title);

    class ForActivity implements TitleController {

        /**
         * The weak reference keeps the controller from holding the activity alive; once the
         * activity is collected, setTitle does nothing.
         */
        private WeakReference<Activity> activityRef;

        public ForActivity(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void setTitle(String title) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.setTitle(title);
            }
        }
    }
}
