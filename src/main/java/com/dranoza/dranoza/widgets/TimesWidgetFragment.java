/*
 * Lets the user pick a start and an end date-time through date and time picker dialogs, keeps the
 * two at least a minimum duration apart, and reports each selection to the host, which must
 * implement TimesWidgetFragmentListener. A selector click records which side is being edited and
 * opens a picker seeded with that side's value or a computed default. The picker then calls
 * onDateSet or onTimeSet, which fill a missing side, apply the picked part, redraw and notify the
 * host. Start, end, startEditable and minimumDuration are kept across recreation in the
 * saved-state bundle.
 */
package com.dranoza.dranoza.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.helpers.ViewHelper;
import com.dranoza.dranoza.shared.StartOrEnd;
import com.dranoza.dranoza.ui.book.LocalDatePickerDialog;
import com.dranoza.dranoza.ui.book.LocalTimePickerDialog;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import static com.dranoza.dranoza.shared.StartOrEnd.END;
import static com.dranoza.dranoza.shared.StartOrEnd.START;

public class TimesWidgetFragment extends BaseFragment implements LocalDatePickerDialog.OnDateSetListener, LocalTimePickerDialog.OnTimeSetListener {

    /**
     * pickerAlreadyVisible looks these tags up in the activity's fragment manager, so a repeated
     * click does not open a second dialog.
     */
    static final String
            DATE_PICKER_DIALOG_TAG = "DatePickerDialog",
            TIME_PICKER_DIALOG_TAG = "TimePickerDialog";
    private static final String
            START_DATE_TIME_KEY = "startDateTime",
            END_DATE_TIME_KEY = "endDateTime",
            START_EDITABLE_KEY = "startEditable",
            MINIMUM_DURATION_KEY = "minimumDuration",
            BLANK_TIME = "--:--";
    private static final int
            DEFAULT_MINIMUM_SIXTY_MINUTES = 60;
    public static final int
            ONE_HOUR = 1,
            THIRTY_MINUTE_INTERVAL = 30,
            ONE_WAY_MINIMUM_THIRTY_MINUTES = 30;

    @Inject TimeHelper timeHelper;

    @BindView(R.id.start_date_selector) View startDateSelector;
    @BindView(R.id.start_time_selector) View startTimeSelector;

    @Inject LocalDatePickerDialog localDatePickerDialog;
    @Inject LocalTimePickerDialog localTimePickerDialog;

    // Internal state
    LocalDateTime startDateTime;
    LocalDateTime endDateTime;
    boolean startEditable = true;
    /**
     * Set by each selector click and read when the picker answers, because the picker callbacks do
     * not say which side they belong to; it stays null until the first click.
     */
    StartOrEnd startOrEnd;
    /**
     * Minimum gap in minutes between start and end: 60 by default, and 30 after
     * setForOneWayReservation(true).
     */
    private int minimumDuration = DEFAULT_MINIMUM_SIXTY_MINUTES;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here lets notifyDateTimesChanged cast the host to the listener without checking
        // it again.
        assertHostImplements(TimesWidgetFragmentListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores what onSaveInstanceState wrote; on a first creation the field defaults stay.
        if (savedInstanceState != null) {
            startDateTime = (LocalDateTime) savedInstanceState.getSerializable(START_DATE_TIME_KEY);
            endDateTime = (LocalDateTime) savedInstanceState.getSerializable(END_DATE_TIME_KEY);
            startEditable = savedInstanceState.getBoolean(START_EDITABLE_KEY);
            minimumDuration = savedInstanceState.getInt(MINIMUM_DURATION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_times_widget, container, false);
        ButterKnife.bind(this, v);
        updateView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws because setStartEditable and setForOneWayReservation change state without
        // touching the view.
        updateView(getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(START_DATE_TIME_KEY, startDateTime);
        outState.putSerializable(END_DATE_TIME_KEY, endDateTime);
        outState.putBoolean(START_EDITABLE_KEY, startEditable);
        outState.putInt(MINIMUM_DURATION_KEY, minimumDuration);
    }

    @Override
    public void onDateSet(LocalDate date) {
        // If the edited side is still empty, it is first filled with the picked date and the
        // default time from calculateForNullDateTime, because setDate reads that side's existing
        // time. For example, with start 10:00, end empty, a 60-minute minimum and END being
        // edited, the end is first set to the picked date at 11:00.
        if ((startOrEnd == START && startDateTime == null) || (startOrEnd == END && endDateTime == null)) {
            LocalDateTime dateTime = calculateForNullDateTime(startOrEnd);
            LocalTime time = dateTime.toLocalTime();
            setStartOrEndDateTime(date.toLocalDateTime(time));
        }
        setDate(startOrEnd, date);
        notifyDateTimesChanged(startOrEnd);
    }

    @Override
    public void onTimeSet(LocalTime time) {
        // Same filling as onDateSet, but it keeps the default's date and takes the picked time,
        // because setTime replaces only the time of the existing value.
        if ((startDateTime == null && startOrEnd == START) || (endDateTime == null && startOrEnd == END)) {
            LocalDateTime dateTime = calculateForNullDateTime(startOrEnd);
            LocalDate date = dateTime.toLocalDate();
            setStartOrEndDateTime(date.toLocalDateTime(time));
        }
        setTime(startOrEnd, time);
        notifyDateTimesChanged(startOrEnd);
    }

    /**
     * Each click records the side before opening the picker, so the later callback knows which
     * value to change.
     */
    @OnClick(R.id.start_date_selector) public void onClickStartDateSelector() {
        startOrEnd = START;
        showDatePicker(startDateTime);
    }

    @OnClick(R.id.start_time_selector) public void onClickStartTimeSelector() {
        startOrEnd = START;
        showTimePicker(startDateTime);
    }

    @OnClick(R.id.end_date_selector) public void onClickEndDateSelector() {
        startOrEnd = END;
        showDatePicker(endDateTime);
    }

    @OnClick(R.id.end_time_selector) public void onClickEndTimeSelector() {
        startOrEnd = END;
        showTimePicker(endDateTime);
    }

    /**
     * Sets both values directly, without the minimum-duration adjustment and without notifying the
     * listener; it redraws only if the view exists, and otherwise onCreateView draws the values
     * later.
     */
    public void setTimes(LocalDateTime start, LocalDateTime end) {
        startDateTime = start;
        endDateTime = end;

        View view = getView();
        if (view != null) {
            updateView(view);
        }
    }

    public LocalDateTime getEndDateTime() {
        return endDateTime;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartEditable(boolean startEditable) {
        this.startEditable = startEditable;
    }

    public boolean getStartEditable() {
        return startEditable;
    }

    /**
     * Passing false restores the 60-minute minimum but leaves startEditable as it was.
     */
    public void setForOneWayReservation(boolean isOneWayReservation) {
        minimumDuration = isOneWayReservation ? ONE_WAY_MINIMUM_THIRTY_MINUTES : DEFAULT_MINIMUM_SIXTY_MINUTES;
        if (isOneWayReservation) { setStartEditable(false); }
    }

    public boolean isSetForOneWayReservation() {
        return minimumDuration == ONE_WAY_MINIMUM_THIRTY_MINUTES;
    }

    /**
     * Puts the picked date in front of the edited side's existing time, so that side must not be
     * null, which onDateSet ensures. If timeHelper.isTimeDstValid rejects the result, nothing
     * changes and a message is shown instead of a redraw.
     */
    protected void setDate(StartOrEnd startOrEnd, LocalDate date) {
        boolean selectionValid = false;
        if (startOrEnd == START) {
            LocalDateTime newStartDateTime = date.toLocalDateTime(startDateTime.toLocalTime());
            if (timeHelper.isTimeDstValid(newStartDateTime)) {
                setStartAndAdjustEnd(newStartDateTime);
                selectionValid = true;
            }
        } else if (startOrEnd == END) {
            LocalDateTime newEndDateTime = date.toLocalDateTime(endDateTime.toLocalTime());
            if (timeHelper.isTimeDstValid(newEndDateTime)) {
                setEndAndAdjustStart(newEndDateTime);
                selectionValid = true;
            }
        }

        if (selectionValid) {
            updateView(getView());
        } else {
            showMessage(getString(R.string.invalid_datetime_selection));
        }
    }

    /**
     * Works like setDate, except that the picked time replaces the time fields of the existing
     * value and the result goes through truncateToHalfHour before the check.
     */
    protected void setTime(StartOrEnd startOrEnd, LocalTime time) {
        boolean selectionValid = false;
        if (startOrEnd == START) {
            LocalDateTime newStartDateTime = timeHelper.truncateToHalfHour(replaceLocalTime(startDateTime, time));
            if (timeHelper.isTimeDstValid(newStartDateTime)) {
                setStartAndAdjustEnd(newStartDateTime);
                selectionValid = true;
            }
        } else if (startOrEnd == END) {
            LocalDateTime newEndDateTime = timeHelper.truncateToHalfHour(replaceLocalTime(endDateTime, time));
            if (timeHelper.isTimeDstValid(newEndDateTime)) {
                setEndAndAdjustStart(newEndDateTime);
                selectionValid = true;
            }
        }


        if (selectionValid) {
            updateView(getView());
        } else {
            showMessage(getString(R.string.invalid_datetime_selection));
        }
    }

    private void showDatePicker(LocalDateTime dateTime) {
        if (pickerAlreadyVisible(DATE_PICKER_DIALOG_TAG)) return;

        // An empty side is seeded with the computed default, so the dialog always opens on a
        // concrete value.
        dateTime = calculateDateTime(dateTime);
        localDatePickerDialog.initialize(this, dateTime);
        localDatePickerDialog.setMinDate(timeHelper.getLocalDateYesterday());
        localDatePickerDialog.dismissOnPause(true);
        localDatePickerDialog.show(getActivity().getFragmentManager(), DATE_PICKER_DIALOG_TAG);
    }

    private void showTimePicker(LocalDateTime dateTime) {
        if (pickerAlreadyVisible(TIME_PICKER_DIALOG_TAG)) return;

        dateTime = calculateDateTime(dateTime);
        localTimePickerDialog.initialize(this,
                dateTime,
                DateFormat.is24HourFormat(getActivity()));
        localTimePickerDialog.setTimeInterval(ONE_HOUR, THIRTY_MINUTE_INTERVAL);
        localTimePickerDialog.dismissOnPause(true);
        localTimePickerDialog.show(getActivity().getFragmentManager(), TIME_PICKER_DIALOG_TAG);
    }

    private boolean pickerAlreadyVisible(String tag) {
        return getActivity().getFragmentManager().findFragmentByTag(tag) != null;
    }

    private LocalDateTime calculateDateTime(LocalDateTime dateTime) {
        return (dateTime == null) ? calculateForNullDateTime(startOrEnd) : dateTime;
    }

    /**
     * An empty side shows a blank date and "--:--"; the start selectors follow startEditable,
     * while the end selectors are never disabled here.
     */
    private void updateView(View v) {
        if (startDateTime != null) {
            ViewHelper.setSubviewText(v, R.id.start_date_text, timeHelper.formatDateWithoutYear(startDateTime.toLocalDate()));
            ViewHelper.setSubviewText(v, R.id.start_time_text, timeHelper.formatTime(startDateTime.toLocalTime()));
        } else {
            ViewHelper.setSubviewText(v, R.id.start_date_text, "");
            ViewHelper.setSubviewText(v, R.id.start_time_text, BLANK_TIME);
        }

        if (endDateTime != null) {
            ViewHelper.setSubviewText(v, R.id.end_date_text, timeHelper.formatDateWithoutYear(endDateTime.toLocalDate()));
            ViewHelper.setSubviewText(v, R.id.end_time_text, timeHelper.formatTime(endDateTime.toLocalTime()));
        } else {
            ViewHelper.setSubviewText(v, R.id.end_date_text, "");
            ViewHelper.setSubviewText(v, R.id.end_time_text, BLANK_TIME);
        }

        startDateSelector.setEnabled(startEditable);
        startTimeSelector.setEnabled(startEditable);
    }

    /**
     * Computes the default for a missing side. When both sides are empty, it takes the current
     * time through truncateToHalfHour and adds minimumDuration for the end. Otherwise it offsets
     * from the other side: start 10:00 with a 30-minute minimum gives end 10:30, and end 12:00
     * with a 60-minute minimum gives start 11:00. Each exception fires when the side it would
     * offset from is null.
     */
    private LocalDateTime calculateForNullDateTime(StartOrEnd startOrEnd) {
        LocalDateTime dateTime;
        if (startDateTime == null && endDateTime == null) {
            dateTime = timeHelper.getCurrentLocalDateTime();
            dateTime = timeHelper.truncateToHalfHour(dateTime);
            if (startOrEnd != START) {
                dateTime = dateTime.plusMinutes(minimumDuration);
            }
        } else if (startOrEnd == START) {
            if (endDateTime == null) throw new IllegalStateException("endDateTime should not be null");
            dateTime = endDateTime.minusMinutes(minimumDuration);
        } else {
            if (startDateTime == null) throw new IllegalStateException("startDateTime should not be null");
            dateTime = startDateTime.plusMinutes(minimumDuration);
        }
        return dateTime;
    }

    private void setStartOrEndDateTime(LocalDateTime dateTime) {
        if (startOrEnd == START) {
            startDateTime = dateTime;
        } else if (startOrEnd == END) {
            endDateTime = dateTime;
        }
    }

    private void notifyDateTimesChanged(StartOrEnd startOrEnd) {
        // The cast relies on the check in onAttach.
        TimesWidgetFragmentListener listener = (TimesWidgetFragmentListener) getHostActivityOrFragment();
        listener.dateTimesChanged(startOrEnd, startDateTime, endDateTime);
    }

    private void setStartAndAdjustEnd(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;

        // The start always takes the new value; if the gap then falls below the minimum, the end
        // is pushed forward, so start 11:30 with end 12:00 and a 60-minute minimum moves the end
        // to 12:30.
        if (this.startDateTime != null && endDateTime != null && !isSelectionValid()) {
            // We passed validation, but end is too early, move it forward...
            endDateTime = startDateTime.plusMinutes(minimumDuration);
        }
    }

    private void setEndAndAdjustStart(LocalDateTime endDateTime) {
        // The new end is refused only when both sides exist and isNewEndValid fails, which needs a
        // locked start and a gap below the minimum. If an accepted end is too close, the start is
        // pulled back, so end 10:30 with start 10:00 and a 60-minute minimum moves the start to
        // 9:30.
        if (startDateTime == null || this.endDateTime == null || isNewEndValid(endDateTime)) {
            this.endDateTime = endDateTime;
        }

        if (startDateTime != null && this.endDateTime != null && !isSelectionValid()) {
            // We passed validation, but start is too late, move it back...
            startDateTime = this.endDateTime.minusMinutes(minimumDuration);
        }
    }

    private boolean isSelectionValid() {
        // A gap exactly equal to the minimum counts as valid.
        return timeHelper.getDurationInMinutes(startDateTime, endDateTime) >= minimumDuration;
    }

    private boolean isNewEndValid(LocalDateTime newEndDateTime) {
        // An editable start makes any end acceptable, because setEndAndAdjustStart can then move
        // the start back.
        return startEditable || timeHelper.getDurationInMinutes(startDateTime, newEndDateTime) >= minimumDuration;
    }

    private LocalDateTime replaceLocalTime(LocalDateTime localDateTime, LocalTime localTime) {
        // withFields copies the hour, minute, second and millisecond of the time into the
        // date-time and keeps its date.
        return localDateTime.withFields(localTime);
    }

    public interface TimesWidgetFragmentListener {
        /**
         * Called after each picker selection, with the edited side and both current values.
         */
        void dateTimesChanged(StartOrEnd startOrEnd, LocalDateTime startDateTime, LocalDateTime endDateTime);
    }

}
