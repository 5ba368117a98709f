package com.dranoza.dranoza.helpers;

import android.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Thin wrapper over android.util.Log, so classes can log through an injected object.
 */
@Singleton
public class LogHelper {

    @Inject
    public LogHelper() {
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
