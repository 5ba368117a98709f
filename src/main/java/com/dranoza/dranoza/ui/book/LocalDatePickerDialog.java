/*
 * Adapts the library's DatePickerDialog to Joda types. initialize splits a LocalDateTime into
 * year, zero-based month and day, and wraps the library callback so the listener receives a
 * LocalDate. setMinDate converts a LocalDate to a Calendar.
 */
package com.dranoza.dranoza.ui.book;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class LocalDatePickerDialog extends DatePickerDialog {
    /**
     * Joda months run from 1 to 12 and the dialog's from 0 to 11. For example, March is 3 in Joda
     * and 2 in the dialog.
     */
    private static final int JODA_MONTH_OFFSET = 1;

    @Inject
    public LocalDatePickerDialog() {}

    public void initialize(final OnDateSetListener localListener, LocalDateTime momentToShow) {
        initialize(
                (datePickerDialog, year, monthOfYear, dayOfMonth) -> localListener.onDateSet(new LocalDate(year, monthOfYear + JODA_MONTH_OFFSET, dayOfMonth)),
                momentToShow.getYear(),
                momentToShow.getMonthOfYear() - JODA_MONTH_OFFSET,
                momentToShow.getDayOfMonth());
    }

    public void setMinDate(LocalDate minDate) {
        final Calendar minDateCal = Calendar.getInstance();
        // toDate gives midnight at the start of that date in the default time zone, and that
        // moment becomes the Calendar minimum.
        minDateCal.setTime(minDate.toDate());
        setMinDate(minDateCal);
    }

    public interface OnDateSetListener {
        void onDateSet(final LocalDate selectedDate);
    }
}
