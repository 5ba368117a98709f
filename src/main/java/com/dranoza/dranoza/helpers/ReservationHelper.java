/*
 * Answers time-based questions about a reservation, using the clock from TimeHelper or a time
 * passed in. Requests to open the review-and-reserve screen are forwarded to AppNavigationHelper.
 */
package com.dranoza.dranoza.helpers;

import android.app.Activity;
import android.widget.ImageView;

import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ReservationHelper {

    /**
     * An upcoming reservation counts as active from this many minutes before its start.
     */
    public static final int RESERVATION_START_GRACE_MINUTES = 15;

    private final TimeHelper timeHelper;
    private final AppNavigationHelper appNavigationHelper;

    @Inject public ReservationHelper(TimeHelper timeHelper, AppNavigationHelper appNavigationHelper) {
        this.timeHelper = timeHelper;
        this.appNavigationHelper = appNavigationHelper;
    }

    public boolean isStartTimeEditable(DateTime startTime, DateTime endTime, boolean locked) {
        DateTime currentTime = timeHelper.getCurrentDateTime();
        // Both comparisons are strict, so at exactly the start or end time the reservation is not
        // in progress. For a 10:00 to 11:00 booking, 10:30 blocks edits while 10:00 and 11:00 do
        // not, unless it is locked.
        boolean isInProgress = currentTime.isAfter(startTime) && currentTime.isBefore(endTime);
        return !isInProgress && !locked;
    }

    public boolean hasStarted(DateTime startTime) {
        DateTime currentTime = timeHelper.getCurrentDateTime();
        // A null start time counts as not started.
        return (startTime != null) && currentTime.isAfter(startTime);
    }

    public void showReviewAndReserveScreen(Activity activity, SearchSelectionDetails details, Tracker.TrackingContext fromContext) {
        appNavigationHelper.goToReviewAndReserveActivity(activity, details, fromContext);
    }

    public void showReviewAndReserveScreen(Activity activity, SearchSelectionDetails details, Tracker.TrackingContext fromContext, ImageView imageView) {
        appNavigationHelper.goToReviewAndReserveActivity(activity, details, fromContext, imageView);
    }

    public boolean isActiveForStartTime(
            final String reservationStatus,
            final SerializableOptional<DateTime> startTime,
            final DateTime currentDateTime) {
        // Status matches ignore case, and reservationStatus must be non-null because
        // equalsIgnoreCase is called on it.
        return reservationStatus.equalsIgnoreCase("ongoing") ||
                isUpcomingWithinGracePeriod(reservationStatus, startTime, currentDateTime);
    }

    private boolean isUpcomingWithinGracePeriod(
            final String reservationStatus, final SerializableOptional<DateTime> startTime,
            final DateTime currentDateTime) {
        // For a start of 10:00 the cutoff is 09:45, so 09:46 counts as active while 09:45 itself
        // does not, because isAfter is strict.
        return reservationStatus.equalsIgnoreCase("upcoming") &&
                startTime.isPresent() &&
                currentDateTime.isAfter(startTime.get().minusMinutes(RESERVATION_START_GRACE_MINUTES));
    }
}
