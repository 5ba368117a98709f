/*
 * Adapts the library's TimePickerDialog to Joda types. initialize opens the dialog at the hour,
 * minute and second of a LocalDateTime and ignores its date; it also wraps the library callback so
 * the listener receives a LocalTime. setMinTime accepts a LocalTime.
 */
package com.dranoza.dranoza.ui.book;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class LocalTimePickerDialog extends TimePickerDialog {

    @Inject
    public LocalTimePickerDialog() {}

    public void initialize(final OnTimeSetListener localListener, LocalDateTime momentToShow, boolean shouldShow24HourMode) {
        initialize(
                (radialPickerLayout, hourOfDay, minute, second) -> localListener.onTimeSet(new LocalTime(hourOfDay, minute, second)),
                momentToShow.toLocalTime().getHourOfDay(),
                momentToShow.toLocalTime().getMinuteOfHour(),
                momentToShow.toLocalTime().getSecondOfMinute(),
                shouldShow24HourMode);
    }

    public void setMinTime(LocalTime minTime) {
        // A null minimum means 00:00:00, so no time in the day is excluded.
        if (minTime == null) {
            setMinTime(0,0,0);
        } else {
            setMinTime(minTime.getHourOfDay(), minTime.getMinuteOfHour(), minTime.getSecondOfMinute());
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(final LocalTime localTime);
    }
}
