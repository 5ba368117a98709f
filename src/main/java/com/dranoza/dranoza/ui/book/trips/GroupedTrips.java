/*
 * Splits trips into active, upcoming and completed groups, sorts each group, and joins them into
 * one read-only list with the start index of each section. The constructor order matters: grouping
 * fills the lists, orderTrips sorts them in place before copying them, and the section starts are
 * computed from the group sizes. The group getters return the sorted lists themselves, which
 * callers can still modify.
 */
package com.dranoza.dranoza.ui.book.trips;

import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.model.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class GroupedTrips {

    private final List<Trip> activeTrips = new ArrayList<>();
    private final List<Trip> upcomingTrips = new ArrayList<>();
    private final List<Trip> completedTrips = new ArrayList<>();
    private final List<Trip> orderedTrips;

    /**
     * Index in orderedTrips where each section begins, or -1 when that section is empty.
     */
    private final int activeSectionStart;
    private final int upcomingSectionStart;
    private final int completedSectionStart;

    public GroupedTrips(List<Trip> trips, DateTime now, ReservationHelper reservationHelper) {
        groupTrips(trips, now, reservationHelper);
        orderedTrips = orderTrips();
        activeSectionStart = computeActiveSectionStart();
        upcomingSectionStart = computeUpcomingSectionStart();
        completedSectionStart = computeCompletedSectionStart();
    }

    public List<Trip> getActiveTrips() {
        return activeTrips;
    }

    public List<Trip> getUpcomingTrips() {
        return upcomingTrips;
    }

    public List<Trip> getCompletedTrips() {
        return completedTrips;
    }

    public List<Trip> getOrderedTrips() {
        return orderedTrips;
    }

    public int getActiveSectionStart() {
        return activeSectionStart;
    }

    public int getUpcomingSectionStart() {
        return upcomingSectionStart;
    }

    public int getCompletedSectionStart() {
        return completedSectionStart;
    }

    public boolean hasActiveOrUpcomingTrips() {
        return !activeTrips.isEmpty() || !upcomingTrips.isEmpty();
    }

    public boolean hasCompletedTrips() {
        return !completedTrips.isEmpty();
    }

    /**
     * contains compares with Trip.equals by a linear scan of the group.
     */
    public boolean isActive(Trip trip) {
        return activeTrips.contains(trip);
    }

    public boolean isCompleted(Trip trip) {
        return completedTrips.contains(trip);
    }

    /**
     * Checks run in priority order: completed beats active, and active beats upcoming. A trip
     * matching none of them goes into no list. For example, a floating trip whose hold expired but
     * which has not ended is dropped.
     */
    private void groupTrips(List<Trip> trips, DateTime now, ReservationHelper reservationHelper) {
        for (Trip trip : trips) {
            if (belongsInCompletedGroup(trip, now)) {
                completedTrips.add(trip);
            } else if (belongsInActiveGroup(trip, now, reservationHelper)) {
                activeTrips.add(trip);
            } else if (belongsInUpcomingGroup(trip)) {
                upcomingTrips.add(trip);
            }
        }
    }

    /**
     * Active and upcoming trips are ordered soonest first, completed trips newest first, and the
     * concatenation keeps that section order.
     */
    private List<Trip> orderTrips() {
        Collections.sort(activeTrips, (t1, t2) -> compareByPickupTimeAscending(t1, t2));
        Collections.sort(upcomingTrips, (t1, t2) -> compareByPickupTimeAscending(t1, t2));
        Collections.sort(completedTrips, (t1, t2) -> compareByPickupTimeDescending(t1, t2));

        List<Trip> orderedTrips = new ArrayList<>();
        orderedTrips.addAll(activeTrips);
        orderedTrips.addAll(upcomingTrips);
        orderedTrips.addAll(completedTrips);

        return Collections.unmodifiableList(orderedTrips);
    }

    private boolean belongsInCompletedGroup(Trip trip, DateTime now) {
        return trip.isCompletedOrMissed() || trip.hasEnded(now);
    }

    /**
     * A floating trip stays active until its hold expires. Any other trip is judged by
     * ReservationHelper from its status and start time.
     */
    private boolean belongsInActiveGroup(Trip trip, DateTime now, ReservationHelper reservationHelper) {
        if (trip.isFloating()) {
            return !trip.hasHoldExpired(now);
        } else {
            return reservationHelper.isActiveForStartTime(trip.status(), trip.startTime(), now);
        }
    }

    /**
     * Floating trips are never upcoming, since a floating trip that is not active falls through to
     * here and returns false.
     */
    private boolean belongsInUpcomingGroup(Trip trip) {
        return !trip.isFloating() && trip.isUpcoming();
    }

    private int compareByPickupTimeAscending(Trip t1, Trip t2) {
        return t1.getDisplayedTime().compareTo(t2.getDisplayedTime());
    }

    private int compareByPickupTimeDescending(Trip t1, Trip t2) {
        return compareByPickupTimeAscending(t2, t1);
    }

    private int computeActiveSectionStart() {
        return getActiveTrips().isEmpty() ? -1 : 0;
    }

    /**
     * For example, with 2 active, 3 upcoming and 4 completed trips the starts are 0, 2 and 5. With
     * no active trips, upcoming starts at 0.
     */
    private int computeUpcomingSectionStart() {
        return getUpcomingTrips().isEmpty() ? -1 : getActiveTrips().size();
    }

    private int computeCompletedSectionStart() {
        return getCompletedTrips().isEmpty() ? -1 : getActiveTrips().size() + getUpcomingTrips().size();
    }
}
