// Stand-in for the spinner date picker library's com.tsongkha.spinnerdatepicker.OnDateSetListener.
package com.tsongkha.spinnerdatepicker;

public interface OnDateSetListener {
    /** Called when the user confirms the date; monthOfYear is zero-based. */
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
