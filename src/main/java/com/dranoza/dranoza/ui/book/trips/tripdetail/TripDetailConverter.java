/*
 * Turns a Trip, plus optional recalculated pick-up and drop-off addresses, into the
 * TripDetailViewState that the detail screen renders. convert gathers the image, duration and
 * vehicle texts directly and delegates each decision to a private helper, most of which branch
 * first on whether the trip is floating. Strings come from resources through ResourceHelper. The
 * current time from TimeHelper is used only to test whether a hold has expired.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.CostItem;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Trip;

import java.util.List;

import java8.util.Optional;

import javax.inject.Inject;

class TripDetailConverter {

    private final FormatHelper formatHelper;
    private final TimeHelper timeHelper;
    private final ResourceHelper resourceHelper;
    private final SavedFloatingReservationHelper savedFloatingReservationHelper;

    @Inject
    public TripDetailConverter(FormatHelper formatHelper,
                               TimeHelper timeHelper,
                               ResourceHelper resourceHelper,
                               SavedFloatingReservationHelper savedFloatingReservationHelper) {
        this.formatHelper = formatHelper;
        this.timeHelper = timeHelper;
        this.resourceHelper = resourceHelper;
        this.savedFloatingReservationHelper = savedFloatingReservationHelper;
    }

    TripDetailViewState convert(Trip trip,
                                Optional<String> recalculatedPickupLocation,
                                Optional<String> recalculatedDropOffLocation) {
        String imageUrl = trip.vehicle().getImageUrl();
        String duration = formatHelper.getHumanReadableTripTime(
                trip.startTime(), trip.endTime(), trip.holdExpirationTime());
        String vehicleDescription = formatHelper.formatVehicleMakeModel(trip.vehicle());
        return new TripDetailViewState(
                imageUrl,
                duration,
                trip.vehicle().getName(),
                vehicleDescription,
                getCostBreakdown(trip),
                getViewCost(trip),
                showDriveButton(trip),
                getPickUpLocation(trip, recalculatedPickupLocation),
                getDropOffLocation(trip, recalculatedDropOffLocation),
                showMemo(trip),
                trip.memo(),
                showCancelEditButtons(trip)
        );
    }

    private boolean showDriveButton(Trip trip) {
        // For example, a floating trip that is neither completed nor missed and whose hold has not
        // expired at the current time shows the button; a non-floating trip never does.
        return trip.isFloating() && isStillActive(trip);
    }

    private boolean isStillActive(Trip trip) {
        return !trip.isCompletedOrMissed() && !trip.hasHoldExpired(timeHelper.getCurrentDateTime());
    }

    private boolean showCancelEditButtons(Trip trip) {
        if (trip.isFloating()) {
            //floating trips never show cancel/edit buttons
            return false;
        }
        //no cancel/edit once the trip is completed or missed
        return !trip.isCompletedOrMissed();
    }

    private boolean showMemo(Trip trip) {
        // Floating trips never show a memo; memo() must be non-null for the isEmpty check.
        return !trip.isFloating() && !trip.memo().isEmpty();
    }

    private TripDetailViewCost getViewCost(Trip trip) {
        // Uses isCompleted, not isCompletedOrMissed, so a missed floating trip still lands in this
        // branch and shows the rate, while a completed floating trip shows its cost.
        if (trip.isFloating() && !trip.isCompleted()) {
            return new TripDetailViewCost(string(R.string.rate),
                    formatHelper.getFormattedRate(trip.vehicle(), ServiceType.FLOATING));
        } else {
            return new TripDetailViewCost(
                    string(trip.isCompletedOrMissed() ? R.string.completed_trip_cost_label : R.string.cost),
                    formatHelper.getFormattedCost(trip.cost())
            );
        }
    }

    private Optional<List<CostItem>> getCostBreakdown(Trip trip) {
        List<CostItem> costBreakdown = trip.costBreakdown();
        // An empty list becomes an empty Optional, which makes the activity hide the breakdown
        // view.
        if (costBreakdown.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(costBreakdown);
    }

    private String getPickUpLocation(Trip trip, Optional<String> recalculatedPickupLocation) {
        if (trip.isFloating()) {
            // Lookup order: the recalculated address if present; otherwise the saved reservation's
            // location name when its id matches this trip; otherwise the on-street text. The
            // lambda runs only when the Optional is empty.
            return recalculatedPickupLocation.orElseGet(() -> {
                if (savedFloatingReservationHelper.isSameAsReservationId(trip.reservationId())) {
                    return savedFloatingReservationHelper.getReservationLocationName();
                }
                return string(R.string.on_street);
            });
        }
        return trip.startLocation().getStreetAddressOrDescription();
    }

    private String getDropOffLocation(Trip trip, Optional<String> recalculatedDropOffLocation) {
        if (trip.isFloating()) {
            return recalculatedDropOffLocation
                    .map(dropOff -> String.format(string(R.string.on_street) + ": %s", dropOff))
                    .orElseGet(() -> string(R.string.on_street_in_zone));
        }
        return trip.endLocation().getStreetAddressOrDescription();
    }

    private String string(int stringResId) {
        return resourceHelper.getString(stringResId);
    }

}
