// Stand-in for the spinner date picker library's com.tsongkha.spinnerdatepicker.OnDateChangedListener.
package com.tsongkha.spinnerdatepicker;

public interface OnDateChangedListener {
    /** monthOfYear is zero-based, as in java.util.Calendar. */
    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
