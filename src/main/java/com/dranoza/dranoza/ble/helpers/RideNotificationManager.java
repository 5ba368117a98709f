/*
 * Keeps one ride notification slot in step with the reservation. While a hold is active it shows
 * the held-until time and sets a one-shot alarm for the hold's end. During a ride it shows a
 * ride-in-progress message and drops that alarm. A ReservationHoldExpired bus event clears both
 * and posts a separate expired-hold notice.
 */
package com.dranoza.dranoza.ble.helpers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.ReservationHoldExpired;
import com.dranoza.dranoza.helpers.NotificationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;

@Singleton
public class RideNotificationManager {
    /**
     * The held and in-progress notifications and startForeground all use this id, so each one
     * replaces the last instead of stacking.
     */
    public static final int RIDE_NOTIFICATION_ID = 43;
    public static final int EXPIRED_HOLD_NOTIFICATION_ID = 53;
    private static final String RESERVATION_TIMED_OUT_ACTION = "com.dranoza.RESERVATION_TIMED_OUT_ACTION";
    private static final int REQUEST_CODE = 2001;

    private final Context context;
    private final TimeHelper timeHelper;
    private final NotificationHelper notificationHelper;
    private final AlarmManager alarmManager;
    /**
     * Last alarm intent scheduled. It is null until the first schedule, and until then cancelling
     * does nothing. It is not reset after a cancel.
     */
    PendingIntent pendingIntent;

    @Inject
    public RideNotificationManager(@ForApplication Context context, Bus bus, TimeHelper timeHelper,
                                   NotificationHelper notificationHelper, AlarmManager alarmManager) {
        bus.register(this);
        this.context = context;
        this.timeHelper = timeHelper;
        this.notificationHelper = notificationHelper;
        this.alarmManager = alarmManager;
    }

    public void requestReservationHeldNotification(DateTime reservationEndTime) {
        // Any earlier expired-hold notice is removed first, even when the end time has already
        // passed.
        notificationHelper.clear(EXPIRED_HOLD_NOTIFICATION_ID);
        DateTime now = timeHelper.getCurrentDateTime();
        // Counts whole seconds, truncated. An end 90.7 s ahead gives 90 and an alarm 90,000 ms
        // out. An end 0.5 s ahead, or in the past, gives 0 or less, so no notification and no
        // alarm are set.
        int secondsBetweenNowAndEndTime = Seconds.secondsBetween(now, reservationEndTime).getSeconds();
        if (secondsBetweenNowAndEndTime > 0) {
            notificationHelper.postNotification(RIDE_NOTIFICATION_ID, getReservationHeldNotification(reservationEndTime));
            scheduleReservationHoldExpiredAlarm(secondsBetweenNowAndEndTime);
        }
    }

    public void requestRideInProgressNotification() {
        // Cancels any pending hold alarm, so the old hold deadline cannot fire its broadcast once
        // the ride has started.
        cancelHoldExpiredAlarm();
        notificationHelper.postNotification(RIDE_NOTIFICATION_ID, getRideInProgressNotification());
    }

    public void cancelReservationNotifications() {
        notificationHelper.clear(RIDE_NOTIFICATION_ID);
        cancelHoldExpiredAlarm();
    }

    /**
     * A null service is ignored; otherwise the service goes to the foreground under the shared
     * ride id.
     */
    public void moveServiceToForegroundWithReservationHeldNotification(Service service, DateTime reservationEndTime) {
        if (service != null) {
            service.startForeground(RIDE_NOTIFICATION_ID, getReservationHeldNotification(reservationEndTime));
        }
    }

    public void moveServiceToForegroundWithRideInProgressNotification(Service service) {
        if (service != null) {
            service.startForeground(RIDE_NOTIFICATION_ID, getRideInProgressNotification());
        }
    }

    @Subscribe
    public void onReservationHoldExpired(ReservationHoldExpired expiredEvent) {
        // The ride notification and alarm are cleared before the expired notice is posted under
        // its own id.
        cancelReservationNotifications();
        expireHold();
    }

    private void expireHold() {
        Notification expiredHoldNotification = notificationHelper.getNotificationBuilder(context.getString(R.string.hold_expired_try_again),
                context.getString(R.string.try_reserving_again))
        .setShowWhen(true)
        .setAutoCancel(true)
        .build();
        notificationHelper.postNotification(EXPIRED_HOLD_NOTIFICATION_ID, expiredHoldNotification);
    }

    private Notification getRideInProgressNotification() {
        return notificationHelper.getNotificationBuilder(
                context.getString(R.string.ride_in_progress),
                context.getString(R.string.tap_to_view_details),
                false).build();
    }

    private Notification getReservationHeldNotification(DateTime reservationEndTime) {
        String formattedHeldUntilTime = timeHelper.formatTime(createHeldUntilTime(reservationEndTime).toLocalTime());
        String heldUntilMessage = context.getString(R.string.reservation_held_until, formattedHeldUntilTime);

        return notificationHelper.getNotificationBuilder(heldUntilMessage, context.getString(R.string.tap_to_view_details)).build();
    }

    private void cancelHoldExpiredAlarm() {
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Turns the zoned end time into local clock time by adding the time remaining to the current
     * local time. Example: 15 minutes left at 14:00 local gives 14:15.
     */
    private LocalDateTime createHeldUntilTime(DateTime reservationEnd) {
        Duration durationFromNowToStart = timeHelper.calculateTimeFromNowToDate(reservationEnd);
        return timeHelper.getCurrentLocalDateTime().plus(durationFromNowToStart);
    }

    private void scheduleReservationHoldExpiredAlarm(int duration) {
        Intent alarmIntent = new Intent();
        alarmIntent.setAction(RESERVATION_TIMED_OUT_ACTION);
        // Uses the same request code and action on every call. FLAG_ONE_SHOT lets the intent be
        // sent only once.
        pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, alarmIntent, PendingIntent.FLAG_ONE_SHOT);

        // RTC alarms use wall-clock time and do not wake a sleeping device. duration is in
        // seconds, hence the factor of 1000.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + duration * 1000, pendingIntent);
    }
}
