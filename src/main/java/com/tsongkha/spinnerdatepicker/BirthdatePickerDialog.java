package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.LocalDate;

/**
 * Date picker dialog for entering a birthdate.
 */

public class BirthdatePickerDialog extends DatePickerDialog implements OnDateChangedListener {

    private final Calendar calendar;

    private final OnBirthdateSetListener listener;

    /**
     * @param context     Context
     * @param listener    Listener, called when user is done chosing a date
     * @param defaultDate the initially selected date
     * @param minDate     The minimum supported date
     * @param maxDate     The maximum supported date
     */
    public BirthdatePickerDialog(Context context, OnBirthdateSetListener listener,
                                 LocalDate defaultDate, LocalDate minDate, LocalDate maxDate) {
        // The stub listener is passed because the chosen date reaches the caller through onClick
        // instead.
        super(
                context,
                -1,
                -1,
                new StubListener(),
                fromDate(defaultDate),
                fromDate(minDate),
                fromDate(maxDate),
                true,
                false);

        this.listener = listener;
        calendar = Calendar.getInstance();
        // LocalDate months run 1 to 12 and Calendar months 0 to 11, so March (3) is stored as 2.
        updateCalendar(
                defaultDate.getYear(), defaultDate.getMonthOfYear() - 1, defaultDate.getDayOfMonth());
        setTitle();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateCalendar(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Called on every button, after the superclass has handled the click.
        listener.onBirthdateSet(getLocalDate());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the fixed title after the superclass restores its saved state.
        setTitle();
    }

    public void setTitle() {
        setTitle(BirthdatePickerDialog.this.getContext()
                .getString(com.zc.avancar.R.string.enter_birthdate_to_verify_short));
    }

    /**
     * Updates calendar-field
     *
     * @param year       Year
     * @param month      Month, zero-based
     * @param dayOfMonth DayOfMonth
     */
    private void updateCalendar(int year, int month, int dayOfMonth) {
        // calendar is null until the constructor body assigns it, so any earlier call is ignored.
        if (calendar != null) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
    }

    /**
     * Retrieves currently selected date
     *
     * @return currently selected date
     */
    private LocalDate getLocalDate() {
        return new LocalDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar fromDate(LocalDate localDate) {
        return new GregorianCalendar(
                localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth());
    }

    /**
     * No-op. Selection is reported only through OnBirthdateSetListener.
     */
    private static class StubListener implements OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // intentionally empty
        }
    }

    /**
     * Listener, will be called when user is done choosing a birthdate
     */
    public interface OnBirthdateSetListener {

        void onBirthdateSet(LocalDate birthdate);
    }
}
