// Stand-in for the spinner date picker library's com.tsongkha.spinnerdatepicker.DatePicker: day,
// month and year spinners (framework NumberPickers, in the locale's order) kept inside a minimum
// and maximum date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private final String[] monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
    private Calendar current = new GregorianCalendar();
    private Calendar minDate = new GregorianCalendar(1900, Calendar.JANUARY, 1);
    private Calendar maxDate = new GregorianCalendar(2100, Calendar.DECEMBER, 31);
    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        daySpinner = spinner(context);
        monthSpinner = spinner(context);
        yearSpinner = spinner(context);
        for (char field : DateFormat.getDateFormatOrder(context)) {
            addView(field == 'd' ? daySpinner : field == 'M' ? monthSpinner : yearSpinner);
        }
        refresh();
    }

    /**
     * Sets the date and its limits (only their year, month and day count) without telling the
     * listener.
     */
    void init(Calendar date, Calendar min, Calendar max, boolean isDayShown, OnDateChangedListener listener) {
        minDate = dayOf(min);
        maxDate = dayOf(max);
        current = clamp(dayOf(date));
        daySpinner.setVisibility(isDayShown ? VISIBLE : GONE);
        onDateChangedListener = listener;
        refresh();
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    /** Zero-based, as in java.util.Calendar. */
    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    /** Moves to the date (kept within the limits); the listener hears of it if it changed. */
    public void updateDate(int year, int month, int dayOfMonth) {
        Calendar previous = current;
        current = clamp(new GregorianCalendar(year, month, dayOfMonth));
        refresh();
        if (!current.equals(previous)) {
            notifyDateChanged();
        }
    }

    private NumberPicker spinner(Context context) {
        NumberPicker spinner = new NumberPicker(context);
        // Wrapping is always off in this stub. In the library, the day and month spinners wrap
        // round while the date is away from its limits.
        spinner.setWrapSelectorWheel(false);
        spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        spinner.setLayoutParams(params);
        spinner.setOnValueChangedListener(this::onSpinnerChanged);
        return spinner;
    }

    /**
     * Only the turned spinner's own field changes here. In the library, a day or month spinner
     * that wraps, say from the month's last day to 1, also moves the month or year forward or
     * back.
     */
    private void onSpinnerChanged(NumberPicker spinner, int oldValue, int newValue) {
        int year = getYear();
        int month = getMonth();
        int day = getDayOfMonth();
        if (spinner == daySpinner) {
            day = newValue;
        } else if (spinner == monthSpinner) {
            month = newValue;
        } else {
            year = newValue;
        }
        // The day is kept where the new month allows it (31 March -> 30 April).
        Calendar next = new GregorianCalendar(year, month, 1);
        next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current = clamp(next);
        refresh();
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /** Sets each spinner's range from the limits and the current date, then its value. */
    private void refresh() {
        int year = getYear();
        int month = getMonth();
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        boolean minMonth = minYear && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == maxDate.get(Calendar.MONTH);

        setRange(yearSpinner, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null);
        int firstMonth = minYear ? minDate.get(Calendar.MONTH) : Calendar.JANUARY;
        int lastMonth = maxYear ? maxDate.get(Calendar.MONTH) : Calendar.DECEMBER;
        setRange(monthSpinner, firstMonth, lastMonth, Arrays.copyOfRange(monthNames, firstMonth, lastMonth + 1));
        int firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(daySpinner, firstDay, lastDay, null);

        yearSpinner.setValue(year);
        monthSpinner.setValue(month);
        daySpinner.setValue(getDayOfMonth());
    }

    private static void setRange(NumberPicker spinner, int min, int max, String[] labels) {
        spinner.setDisplayedValues(null);
        spinner.setMinValue(min);
        spinner.setMaxValue(max);
        spinner.setDisplayedValues(labels);
    }

    private Calendar clamp(Calendar date) {
        if (date.before(minDate)) {
            return (Calendar) minDate.clone();
        }
        if (date.after(maxDate)) {
            return (Calendar) maxDate.clone();
        }
        return date;
    }

    private static Calendar dayOf(Calendar calendar) {
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
