// Stand-in for the crash-reporting SDK's com.crashlytics.android.answers.Answers: custom events
// are logged to android.util.Log and kept in memory (getLoggedEvents()) for tests.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private final List<CustomEvent> loggedEvents = new ArrayList<>();

    public Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    @Override
    public String getIdentifier() {
        return "event answers";
    }

    public void logCustom(CustomEvent event) {
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
        Log.i(TAG, event.toString());
    }

    /** Every event logged so far through getInstance(), oldest first (a copy). */
    public List<CustomEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
