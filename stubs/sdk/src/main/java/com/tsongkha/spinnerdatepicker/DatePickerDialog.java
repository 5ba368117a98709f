// Stand-in for the spinner date picker library's com.tsongkha.spinnerdatepicker.DatePickerDialog:
// an AlertDialog holding a spinner DatePicker, with OK (tells the OnDateSetListener the date) and
// Cancel.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, OnDateChangedListener {
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    private final DatePicker datePicker;
    private final OnDateSetListener callBack;
    private final boolean isTitleShown;

    /**
     * @param theme        dialog theme resource, or a value <= 0 for the default
     * @param spinnerTheme theme resource for the spinners, or a value <= 0 for the dialog's
     * @param isDayShown   whether the day spinner is shown
     * @param isTitleShown whether the title shows the chosen date
     */
    public DatePickerDialog(Context context, int theme, int spinnerTheme, OnDateSetListener callBack,
                            Calendar defaultDate, Calendar minDate, Calendar maxDate,
                            boolean isDayShown, boolean isTitleShown) {
        super(context, theme > 0 ? theme : 0);
        this.callBack = callBack;
        this.isTitleShown = isTitleShown;

        Context pickerContext = spinnerTheme > 0 ? new ContextThemeWrapper(getContext(), spinnerTheme) : getContext();
        datePicker = new DatePicker(pickerContext);
        datePicker.init(defaultDate, minDate, maxDate, isDayShown, this);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        if (isTitleShown) {
            showDateInTitle();
        }
    }

    /** Called for the OK button only (Cancel just closes the dialog). */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callBack != null) {
            datePicker.clearFocus();
            callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (isTitleShown) {
            showDateInTitle();
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, datePicker.getYear());
        state.putInt(MONTH, datePicker.getMonth());
        state.putInt(DAY, datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        datePicker.updateDate(savedInstanceState.getInt(YEAR), savedInstanceState.getInt(MONTH),
                savedInstanceState.getInt(DAY));
        if (isTitleShown) {
            showDateInTitle();
        }
    }

    private void showDateInTitle() {
        Calendar date = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(date.getTime()));
    }
}
