/*
 * Gives access to the device's time display settings by passing the application Context to
 * Android's DateFormat utilities. It returns the locale- and user-dependent time formatter and the
 * 12/24-hour preference.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;

import com.dranoza.dranoza.shared.annotations.ForApplication;

import java.text.DateFormat;

import javax.inject.Inject;

public class TimeHelperBridge {
    private Context context;

    @Inject
    public TimeHelperBridge(@ForApplication Context context) {
        this.context = context;
    }

    public DateFormat getDeviceTimeFormat() {
        return android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * Package-private, so only classes in this package can read the 24-hour setting.
     */
    boolean isDevice24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(context);
    }
}
