/*
 * Keeps the start and end times a user picks for a booking and checks each edit against
 * BookingHelper rules that depend on whether the service is one-way or round-trip. initialiseWith
 * must be called first, because it sets the listener, times, service and time zone and normalises
 * the times; other methods dereference those fields. updateWith applies a picked date or time to
 * one end, keeps it only when BookingHelper accepts it, and reports the result through the
 * Listener. The picker-limit and formatting methods read the same start and end state for display.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.BookingHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.shared.StartOrEnd;

import java8.util.Optional;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.ReadablePartial;

import static com.dranoza.dranoza.helpers.BookingHelperKt.MINIMUM_ONE_WAY_DURATION_MINUTES;
import static com.dranoza.dranoza.helpers.BookingHelperKt.MINIMUM_ROUND_TRIP_DURATION_MINUTES;

public class TimesSelectionManager {
    /**
     * Minutes added to the current time to show when the hold expires in holdExpirationFormatted.
     */
    static final int HOLD_TIME_IN_MINUTES = 15;

    private final TimeHelper timeHelper;
    private final BookingHelper bookingHelper;

    private Listener listener;

    private LocalDateTime start;
    private LocalDateTime end;
    private ServiceType service;
    private DateTimeZone timeZone;

    @Inject
    TimesSelectionManager(TimeHelper timeHelper, BookingHelper bookingHelper) {
        this.timeHelper = timeHelper;
        this.bookingHelper = bookingHelper;
    }

    /**
     * Any value other than START, including null, returns the end.
     */
    public LocalDateTime get(StartOrEnd startOrEnd) {
        return (startOrEnd == StartOrEnd.START) ? start : end;
    }

    /**
     * Interprets the local time in the time zone of the location passed to initialiseWith.
     */
    DateTime getDateTime(StartOrEnd startOrEnd) {
        return get(startOrEnd).toDateTime(timeZone);
    }

    /**
     * The start is cleaned first because cleanEnd receives the already-cleaned start. Swapping the
     * two lines would adjust the end against a stale start.
     */
    void adjustTimesIfNeeded() {
        start = bookingHelper.cleanStart(start, isOneWay());
        end = bookingHelper.cleanEnd(start, end, isOneWay());
    }

    Range<LocalDateTime> getSelectedRange() {
        return new Range<>(get(StartOrEnd.START), get(StartOrEnd.END));
    }

    void initialiseWith(Listener listener, SearchSelectionDetails searchSelectionDetails) {
        this.listener = listener;
        this.start = searchSelectionDetails.startDateTime();
        this.end = searchSelectionDetails.endDateTime();
        this.service = searchSelectionDetails.serviceType();
        this.timeZone = searchSelectionDetails.location().getTimeZone();
        adjustTimesIfNeeded();
    }

    /**
     * The partial overwrites only the fields it carries. For example, a LocalDate changes the day
     * and keeps the time of day.
     */
    void updateWith(ReadablePartial datePartial, StartOrEnd startOrEnd) {
        if (startOrEnd == StartOrEnd.START) {
            updateStart(datePartial);
        } else {
            updateEnd(datePartial);
        }
    }

    /**
     * A one-way end can't be picked before the start's date. Every other case uses yesterday from
     * TimeHelper as the floor.
     */
    LocalDate minimumDateForPicker(StartOrEnd startOrEnd) {
        if (startOrEnd == StartOrEnd.END && isOneWay()) {
            return start.toLocalDate();
        } else {
            return timeHelper.getLocalDateYesterday();
        }
    }

    /**
     * null means the time picker has no lower bound. Only the end picker on a same-day one-way
     * trip gets one.
     */
    LocalTime minimumTimeForPicker(StartOrEnd startOrEnd) {
        return (startOrEnd == StartOrEnd.END) ? getEarliestEndTime().orElse(null) : null;
    }

    // Displaying times in the UI:
    String startFormatted() {
        return formatDateTime(start);
    }

    String holdExpirationFormatted() {
        return formatDateTime(now().plusMinutes(HOLD_TIME_IN_MINUTES));
    }

    String dateFormatted(StartOrEnd startOrEnd) {
        return timeHelper.formatShortDate(get(startOrEnd).toLocalDate());
    }

    String timeFormatted(StartOrEnd startOrEnd) {
        return timeHelper.friendlyTimeFormat(get(startOrEnd));
    }

    String formattedStartAndEnd() {
        return timeHelper.friendlyFormatStartEndTime(get(StartOrEnd.START), get(StartOrEnd.END));
    }

    public interface Listener {
        void onInvalidTimeSelected();
        void onTimesUpdatedAfterUserSelection();
    }

    /**
     * The candidate is checked before assignment, so a rejected start leaves both times unchanged.
     */
    private void updateStart(ReadablePartial datePartial) {
        LocalDateTime candidateStart = start.withFields(datePartial);
        if (bookingHelper.isStartValid(candidateStart, isOneWay())) {
            start = candidateStart;
            adjustTimesIfNeeded();
            listener.onTimesUpdatedAfterUserSelection();
        } else {
            listener.onInvalidTimeSelected();
        }
    }

    /**
     * First tries the new end with the current start. On a round trip only, if that fails, it
     * retries with the start pulled back to the end minus the round-trip minimum: an end at 18:00
     * gives a start at 18:00 minus that many minutes. A one-way start is never moved here.
     */
    private void updateEnd(ReadablePartial datePartial) {
        LocalDateTime candidateEnd = end.withFields(datePartial);
        if (updateIfTimesAreValid(start, candidateEnd)) {
            listener.onTimesUpdatedAfterUserSelection();
        } else if (isStartEditable() && updateIfTimesAreValid(earliestStart(candidateEnd), candidateEnd)) {
            listener.onTimesUpdatedAfterUserSelection();
        } else {
            listener.onInvalidTimeSelected();
        }
    }

    /**
     * Assigns start and end together only after both pass, so a failed check never leaves them
     * half-updated.
     */
    private boolean updateIfTimesAreValid(LocalDateTime candicateStart, LocalDateTime candidateEnd) {
        if (bookingHelper.areTimesValid(candicateStart, candidateEnd, isOneWay())) {
            this.start = candicateStart;
            this.end = candidateEnd;
            return true;
        } else {
            return false;
        }
    }

    private LocalDateTime earliestStart(LocalDateTime end) {
        return end.minusMinutes(calcMinDurationMinutes());
    }

    private String formatDateTime(LocalDateTime dateTime) {
        return timeHelper.friendlyDayTimeFormat(dateTime);
    }

    /**
     * For example, a one-way trip starting 09:00 and ending the same day yields 09:00 plus the
     * one-way minimum. If the end is on another day, the result is empty.
     */
    private Optional<LocalTime> getEarliestEndTime() {
        // Earliest end time is only enforced on same-day one-way trips
        if (isOneWay() && timeHelper.haveSameDate(start, end)) {
            return Optional.of(startPlusMinDuration().toLocalTime());
        } else {
            return Optional.empty();
        }
    }

    private int calcMinDurationMinutes() {
        return isOneWay() ? MINIMUM_ONE_WAY_DURATION_MINUTES : MINIMUM_ROUND_TRIP_DURATION_MINUTES;
    }

    private LocalDateTime startPlusMinDuration() {
        return start.plusMinutes(calcMinDurationMinutes());
    }

    /**
     * Only round trips let updateEnd shift the start to fit a new end.
     */
    private boolean isStartEditable() {
        return service == ServiceType.ROUND_TRIP;
    }

    private boolean isOneWay() {
        return service == ServiceType.ONE_WAY;
    }

    private LocalDateTime now() {
        return timeHelper.getCurrentLocalDateTime();
    }
}
