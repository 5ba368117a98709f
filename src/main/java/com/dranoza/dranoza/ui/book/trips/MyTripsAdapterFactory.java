/*
 * Lets a screen build a MyTripsAdapter without knowing its helpers: the six shared helpers arrive
 * once through the injected constructor, and get combines them with the per-screen context, scroll
 * controller and parking-rules display. Each get call returns a new adapter, all sharing the same
 * helper instances.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.content.Context;

import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ReverseGeocodingHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import javax.inject.Inject;

class MyTripsAdapterFactory {

    private final ImageHelper imageHelper;
    private final FormatHelper formatHelper;
    private final AppNavigationHelper appNavigationHelper;
    private final ReverseGeocodingHelper reverseGeocodingHelper;
    private final Tracker tracker;
    private final SavedFloatingReservationHelper savedFloatingReservationHelper;

    /**
     * Constructor injection is what lets the object graph create this factory.
     */
    @Inject
    MyTripsAdapterFactory(
            ImageHelper imageHelper,
            FormatHelper formatHelper,
            AppNavigationHelper appNavigationHelper,
            ReverseGeocodingHelper reverseGeocodingHelper,
            Tracker tracker,
            SavedFloatingReservationHelper savedFloatingReservationHelper) {
        this.imageHelper = imageHelper;
        this.formatHelper = formatHelper;
        this.appNavigationHelper = appNavigationHelper;
        this.reverseGeocodingHelper = reverseGeocodingHelper;
        this.tracker = tracker;
        this.savedFloatingReservationHelper = savedFloatingReservationHelper;
    }

    /**
     * Each call builds a separate adapter with its own subscription map, so one adapter's onPause
     * cancels none of another's lookups.
     */
    public MyTripsAdapter get(
            Context context,
            MyTripsFragment.ScrollController scrollController,
            ParkingRulesWidget.ParkingRulesDisplay parkingRulesDisplay) {
        return new MyTripsAdapter(
                context, imageHelper, formatHelper,
                appNavigationHelper, reverseGeocodingHelper, tracker,
                savedFloatingReservationHelper, scrollController, parkingRulesDisplay);
    }
}
