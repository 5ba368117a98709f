/*
 * Keeps a start and an end LocalDateTime for a booking search and edits them through the injected
 * date and time picker dialogs. A show*Selector call records which end is being edited in
 * startOrEnd and opens a dialog. The dialog calls back onDateSet or onTimeSet, which fill in a
 * missing value, track the event, then merge the picked date or time, check it with TimeHelper's
 * DST test and move the other end so the gap stays at least minimumDuration. Each accepted change
 * reports both values to the listener, and each rejected one shows a toast.
 */
package com.dranoza.dranoza.ui.book;

import android.app.Activity;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.search.SearchTrackingValuesKt;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.StartOrEnd;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.Tracker;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DateTimePickerHelper implements LocalDatePickerDialog.OnDateSetListener,
        LocalTimePickerDialog.OnTimeSetListener {
    public static final int ONE_HOUR_INTERVAL = 1;
    public static final int THIRTY_MINUTE_INTERVAL = 30;
    /**
     * Minimum gaps between start and end, in minutes; setupForOneWayReservation chooses between
     * them.
     */
    private static final int DEFAULT_MINIMUM_SIXTY_MINUTES = 60;
    private static final int ONE_WAY_MINIMUM_THIRTY_MINUTES = 30;

    /**
     * Either value may be null until initializeStartEndTimes or a picker callback fills it.
     * setDate and setTime read these fields without null checks, so the filling in onDateSet and
     * onTimeSet has to happen first.
     */
    LocalDateTime startDateTime;
    LocalDateTime endDateTime;

    private int minimumDuration = DEFAULT_MINIMUM_SIXTY_MINUTES;

    @Inject
    LocalDatePickerDialog localDatePickerDialog;
    @Inject
    LocalTimePickerDialog localTimePickerDialog;
    @Inject
    TimeHelper timeHelper;
    @Inject
    Tracker tracker;

    private final Activity activity;
    private final DateTimePickerListener listener;
    /**
     * Set by the show*Selector methods and read by the picker callbacks; it is null until one of
     * those methods runs.
     */
    private StartOrEnd startOrEnd;
    private final Tracker.TrackingContext trackingContext;

    public DateTimePickerHelper(Activity activity, DateTimePickerListener listener, Tracker.TrackingContext trackingContext) {
        this.activity = activity;
        this.listener = listener;
        this.trackingContext = trackingContext;
        // Injection happens only when the activity implements CanInject, and the other methods use
        // the injected fields directly, so they rely on that.
        if (activity instanceof CanInject) {
            ((CanInject) activity).inject(this);
        }
    }

    @Override
    public void onDateSet(LocalDate localDate) {
        // When the end being edited is still null, it first gets the picked date at the time of
        // day that calculateForNullDateTime derives, so setDate has a time to keep.
        if (settingStartOrEndDate()) {
            setStartOrEndDateTime(localDate.toLocalDateTime(calculateForNullDateTime(startOrEnd).toLocalTime()));
        }

        // Tracking comes before the merge, so the event is recorded even if setDate then rejects
        // the date.
        tracker.track(trackingContext, SearchTrackingValuesKt.trackingStartOrEndDate(startOrEnd));
        setDate(startOrEnd, localDate);
    }

    @Override
    public void onTimeSet(LocalTime localTime) {
        if (settingStartOrEndTime()) {
            setStartOrEndDateTime(calculateForNullDateTime(startOrEnd).toLocalDate().toLocalDateTime(localTime));
        }

        tracker.track(trackingContext, SearchTrackingValuesKt.trackingStartOrEndTime(startOrEnd));
        setTime(startOrEnd, localTime);
    }

    /**
     * Both values are stored as given, with no check of their order or gap.
     */
    public void setTimes(LocalDateTime start, LocalDateTime end, boolean shouldNotifyListener) {
        startDateTime = start;
        endDateTime = end;

        if (shouldNotifyListener) {
            notifyListener();
        }
    }

    public void resetStartEndTimes(boolean shouldNotifyListener) {
        setTimes(null, null, shouldNotifyListener);
    }

    /**
     * Only missing ends are filled in. Both arguments are worked out before anything is assigned:
     * with both ends null, start is the rounded current time and end is that time plus
     * minimumDuration, for example 60 minutes later on a round trip.
     */
    public void initializeStartEndTimes() {
        setTimes(
                startDateTime == null ? calculateForNullDateTime(StartOrEnd.START) : startDateTime,
                endDateTime == null ? calculateForNullDateTime(StartOrEnd.END) : endDateTime,
                true);
    }

    public LocalDateTime getEndDateTime() {
        return endDateTime;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    /**
     * Keeps the stored time of day and changes only the date. Any other setting value, including
     * null, leaves both fields unchanged and shows the error toast.
     */
    void setDate(StartOrEnd setting, final LocalDate dateSelected) {
        boolean updated = false;

        if (setting == StartOrEnd.START) {
            LocalDateTime updatedDateTime = dateSelected.toLocalDateTime(startDateTime.toLocalTime());
            if (timeHelper.isTimeDstValid(updatedDateTime)) {
                setStartAndAdjustEnd(updatedDateTime);
                updated = true;
            }
        } else if (setting == StartOrEnd.END) {
            LocalDateTime updatedDateTime = dateSelected.toLocalDateTime(endDateTime.toLocalTime());
            if (timeHelper.isTimeDstValid(updatedDateTime)) {
                setEndAndAdjustStart(updatedDateTime);
                updated = true;
            }
        }

        if (updated) {
            notifyListener();
        } else {
            showErrorToast();
        }
    }

    void setTime(StartOrEnd setting, final LocalTime time) {
        boolean updated = false;

        if (setting == StartOrEnd.START) {
            // withFields replaces the time of day from the picked LocalTime. The result is then
            // passed through truncateToHalfHour before the DST check.
            LocalDateTime updatedDateTime = replaceLocalTime(startDateTime, time);
            updatedDateTime = timeHelper.truncateToHalfHour(updatedDateTime);
            if (timeHelper.isTimeDstValid(updatedDateTime)) {
                setStartAndAdjustEnd(updatedDateTime);
                updated = true;
            }
        } else if (setting == StartOrEnd.END) {
            LocalDateTime updatedDateTime = replaceLocalTime(endDateTime, time);
            updatedDateTime = timeHelper.truncateToHalfHour(updatedDateTime);
            if (timeHelper.isTimeDstValid(updatedDateTime)) {
                setEndAndAdjustStart(updatedDateTime);
                updated = true;
            }
        }

        if (updated) {
            notifyListener();
        } else {
            showErrorToast();
        }
    }

    /**
     * Opens at the stored start, or at a derived value if the start is null.
     */
    public void showStartDateSelector() {
        startOrEnd = StartOrEnd.START;
        showDatePicker(startDateTime);
    }

    public void showEndDateSelector() {
        startOrEnd = StartOrEnd.END;
        showDatePicker(endDateTime);
    }

    public void showStartTimeSelector() {
        startOrEnd = StartOrEnd.START;
        showTimePicker(startDateTime);
    }

    public void showEndTimeSelector() {
        startOrEnd = StartOrEnd.END;
        showTimePicker(endDateTime);
    }

    /**
     * Changes only the minimum used by later adjustments; the current start and end are not
     * checked again.
     */
    public void setupForOneWayReservation(boolean oneWay) {
        minimumDuration = oneWay ? ONE_WAY_MINIMUM_THIRTY_MINUTES :
                DEFAULT_MINIMUM_SIXTY_MINUTES;
    }

    private boolean settingStartOrEndDate() {
        return (startOrEnd == StartOrEnd.START && startDateTime == null) ||
                (startOrEnd == StartOrEnd.END && endDateTime == null);
    }

    /**
     * Makes the same check as settingStartOrEndDate, with the operands in a different order.
     */
    private boolean settingStartOrEndTime() {
        return (startDateTime == null && startOrEnd == StartOrEnd.START) ||
                (endDateTime == null && startOrEnd == StartOrEnd.END);
    }

    private void showErrorToast() {
        Toast.makeText(activity, activity.getString(R.string.invalid_datetime_selection), Toast.LENGTH_LONG).show();
    }

    private void notifyListener() {
        listener.updateStartEndTimes(startDateTime, endDateTime);
    }

    private void showDatePicker(LocalDateTime selectedDateTime) {
        // Returns without doing anything while either dialog is attached, so a second tap while a
        // picker is open does nothing.
        if (anyOpenTimeOrDateDialogs()) {
            return;
        }

        LocalDateTime dateTimeToShow = calculateDateTime(selectedDateTime);
        localDatePickerDialog.initialize(this, dateTimeToShow);
        // Dates before yesterday, as reported by TimeHelper, cannot be picked.
        localDatePickerDialog.setMinDate(timeHelper.getLocalDateYesterday());
        localDatePickerDialog.dismissOnPause(true);
        localDatePickerDialog.show(activity.getFragmentManager(), null);
    }

    private void showTimePicker(LocalDateTime selectedDateTime) {
        if (anyOpenTimeOrDateDialogs()) {
            return;
        }

        LocalDateTime dateTimeToShow = calculateDateTime(selectedDateTime);
        boolean is24HourFormat = DateFormat.is24HourFormat(activity);
        localTimePickerDialog.initialize(this, dateTimeToShow, is24HourFormat);
        // Passes both interval constants to the dialog's time-interval setting; setTime also
        // applies truncateToHalfHour to the result.
        localTimePickerDialog.setTimeInterval(ONE_HOUR_INTERVAL, THIRTY_MINUTE_INTERVAL);
        localTimePickerDialog.dismissOnPause(true);
        localTimePickerDialog.show(activity.getFragmentManager(), null);
    }

    private boolean anyOpenTimeOrDateDialogs() {
        return localDatePickerDialog.isAdded() || localTimePickerDialog.isAdded();
    }

    private LocalDateTime calculateDateTime(LocalDateTime dateTime) {
        if (dateTime == null) {
            return calculateForNullDateTime(startOrEnd);
        } else {
            return dateTime;
        }
    }

    /**
     * With both ends null, start is the current time after truncateToHalfHour and end is that time
     * plus minimumDuration. Otherwise the missing end is derived from the other one: start is end
     * minus minimumDuration, and end is start plus minimumDuration. Asking for one end while its
     * counterpart is null, and the requested end itself is set, throws IllegalStateException.
     */
    private LocalDateTime calculateForNullDateTime(StartOrEnd value) {
        if (startDateTime == null && endDateTime == null) {
            LocalDateTime currentTime = timeHelper.getCurrentLocalDateTime();
            currentTime = timeHelper.truncateToHalfHour(currentTime);
            return value == StartOrEnd.START ? currentTime : currentTime.plusMinutes(minimumDuration);
        }

        if (value == StartOrEnd.START) {
            if (endDateTime == null) {
                throw new IllegalStateException("endDateTime should not be null");
            }
            return endDateTime.minusMinutes(minimumDuration);
        } else {
            if (startDateTime == null) {
                throw new IllegalStateException("startDateTime should not be null");
            }
            return startDateTime.plusMinutes(minimumDuration);
        }
    }

    private void setStartOrEndDateTime(LocalDateTime localDateTime) {
        if (startOrEnd == StartOrEnd.START) {
            startDateTime = localDateTime;
        } else if (startOrEnd == StartOrEnd.END) {
            endDateTime = localDateTime;
        }
    }

    /**
     * If the gap drops below the minimum, end is moved forward. Example: end 12:00, minimum 60,
     * start moved to 11:30; the gap is 30, so end becomes 12:30.
     */
    private void setStartAndAdjustEnd(LocalDateTime newStart) {
        startDateTime = newStart;

        if (startDateTime != null && endDateTime != null &&
                !isSelectionValid()) {
            endDateTime = newStart.plusMinutes(minimumDuration);
        }
    }

    /**
     * The mirror case. Example: start 10:00, minimum 60, end moved to 10:30; the gap is 30, so
     * start becomes 09:30.
     */
    private void setEndAndAdjustStart(LocalDateTime newEnd) {
        endDateTime = newEnd;

        if (startDateTime != null && endDateTime != null &&
                !isSelectionValid()) {
            startDateTime = newEnd.minusMinutes(minimumDuration);
        }
    }

    private boolean isSelectionValid() {
        // A gap exactly equal to minimumDuration is valid.
        return (timeHelper.getDurationInMinutes(startDateTime, endDateTime) >= minimumDuration);
    }

    private LocalDateTime replaceLocalTime(LocalDateTime timeToUpdate, LocalTime replacementLocalTime) {
        return timeToUpdate.withFields(replacementLocalTime);
    }

    /**
     * Receives both values after each accepted change; both are null when resetStartEndTimes
     * notifies.
     */
    public interface DateTimePickerListener {
        void updateStartEndTimes(final LocalDateTime startTime, final LocalDateTime endTime);
    }
}
