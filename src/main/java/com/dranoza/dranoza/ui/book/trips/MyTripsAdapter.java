/*
 * Feeds a RecyclerView with trips split into current, upcoming and completed sections, plus an
 * optional empty-state header row when there are no active or upcoming trips and an optional
 * empty-state footer row when there are no completed trips. setData stores the GroupedTrips and
 * redraws everything; getItemCount and getItemViewType then map adapter positions onto the ordered
 * trip list by subtracting the header offset. Each bind fills a row from its Trip, wires taps to
 * tracking and navigation, and may start reverse-geocoding lookups whose subscriptions are kept
 * per holder, cancelled when that holder is rebound and all cancelled by onPause.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ReverseGeocodingHelper;
import com.dranoza.dranoza.helpers.SavedFloatingReservationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.SerializableOptional;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.tracking.Tracker.TrackableAction;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.BaseTripViewHolder;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.CompletedTripViewHolder;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.CurrentTripViewHolder;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.FooterViewHolder;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.HeaderViewHolder;
import com.dranoza.dranoza.ui.book.trips.TripViewHolders.UpcomingTripViewHolder;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import static com.dranoza.dranoza.tracking.Tracker.TrackableAction.DRIVE_ACTION;
import static com.dranoza.dranoza.tracking.Tracker.TrackableAction.SEARCH_DRANOZA_ACTION;
import static com.dranoza.dranoza.tracking.Tracker.TrackableAction.VIEW_DETAILS_CURRENT_ACTION;
import static com.dranoza.dranoza.tracking.Tracker.TrackableAction.VIEW_DETAILS_PAST_ACTION;
import static com.dranoza.dranoza.tracking.Tracker.TrackableAction.VIEW_DETAILS_UPCOMING_ACTION;
import static com.dranoza.dranoza.tracking.Tracker.TrackingContext.MY_TRIPS;

class MyTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any other value makes both throw IllegalArgumentException.
     */
    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_CURRENT = 1;
    static final int VIEW_TYPE_UPCOMING = 2;
    static final int VIEW_TYPE_COMPLETED = 3;
    static final int VIEW_TYPE_FOOTER = 4;

    private final Context context;
    private final MyTripsFragment.ScrollController scrollController;
    private final ImageHelper imageHelper;
    private final FormatHelper formatHelper;
    private final AppNavigationHelper appNavigationHelper;
    private final ReverseGeocodingHelper reverseGeocodingHelper;
    private final Tracker tracker;
    private final SavedFloatingReservationHelper savedFloatingReservationHelper;
    private final ParkingRulesWidget.ParkingRulesDisplay parkingRulesDisplay;

    /**
     * Null until setData is called; while null getItemCount reports 0, so the RecyclerView asks
     * for no view types or bindings that would dereference it.
     */
    private GroupedTrips trips;

    /**
     * Reverse-geocoding subscriptions for each bound holder, keyed by holder so a rebind cancels
     * only that row's pending lookups; entries are created lazily by getCompositeSubscription.
     */
    final Map<RecyclerView.ViewHolder, CompositeSubscription> subscriptionsMap = new HashMap<>();

    MyTripsAdapter(
            Context context,
            ImageHelper imageHelper,
            FormatHelper formatHelper,
            AppNavigationHelper appNavigationHelper,
            ReverseGeocodingHelper reverseGeocodingHelper,
            Tracker tracker,
            SavedFloatingReservationHelper savedFloatingReservationHelper,
            MyTripsFragment.ScrollController scrollController,
            ParkingRulesWidget.ParkingRulesDisplay parkingRulesDisplay) {

        this.context = context;
        this.scrollController = scrollController;
        this.imageHelper = imageHelper;
        this.formatHelper = formatHelper;
        this.appNavigationHelper = appNavigationHelper;
        this.reverseGeocodingHelper = reverseGeocodingHelper;
        this.tracker = tracker;
        this.savedFloatingReservationHelper = savedFloatingReservationHelper;
        this.parkingRulesDisplay = parkingRulesDisplay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The code comes from getItemViewType, so each layout created here must match the cast
        // made for the same code in onBindViewHolder.
        switch (i) {
            case VIEW_TYPE_HEADER:
                return createHeaderViewHolder(viewGroup);
            case VIEW_TYPE_CURRENT:
                return createCurrentTripViewHolder(viewGroup);
            case VIEW_TYPE_UPCOMING:
                return createUpcomingTripViewHolder(viewGroup);
            case VIEW_TYPE_COMPLETED:
                return createCompletedTripViewHolder(viewGroup);
            case VIEW_TYPE_FOOTER:
                return createFooterViewHolder(viewGroup);
        }
        throw new IllegalArgumentException("There is no view type that matches " + i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders are recycled, so lookups started for the trip this row showed before are
        // cancelled first; otherwise a late result could write the old trip's address into the new
        // row.
        unsubscribeHolderSubscriptions(viewHolder);
        // Converts the adapter position to an index into the ordered trip list, e.g. with the
        // header shown position 1 becomes index 0; header and footer rows ignore it.
        final int listPos = i - getHeaderOffset();
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                initHeaderView((HeaderViewHolder) viewHolder);
                break;
            case VIEW_TYPE_CURRENT:
                initCurrentTripView((CurrentTripViewHolder) viewHolder, listPos);
                break;
            case VIEW_TYPE_UPCOMING:
                initUpcomingTripView((UpcomingTripViewHolder) viewHolder, listPos);
                break;
            case VIEW_TYPE_COMPLETED:
                initCompletedTripView((CompletedTripViewHolder) viewHolder, listPos);
                break;
            case VIEW_TYPE_FOOTER:
                initFooterView((FooterViewHolder) viewHolder);
                break;
            default:
                throw new IllegalArgumentException(
                        "There is no view type that matches " + viewHolder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 trips with none completed gives no header, one footer and a count of 4; with
        // no trips at all both extra rows are counted, giving 2.
        return trips != null ? trips.getOrderedTrips().size() + getHeaderFooterOffset() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header can only occupy position 0. A position at or past the trip count is the
        // footer when one is shown, e.g. 2 upcoming trips and no completed ones make position 2
        // the footer; every other position is classified from its trip.
        if (position == 0 && shouldAddHeader()) {
            return VIEW_TYPE_HEADER;
        } else if (position >= trips.getOrderedTrips().size() && shouldAddFooter()) {
            return VIEW_TYPE_FOOTER;
        } else {
            return getTripViewType(position);
        }
    }

    /**
     * Cancels every pending reverse-geocoding lookup and forgets all holders; rows bound later
     * start fresh lookups.
     */
    public void onPause() {
        unsubscribeAllSubscriptions();
    }

    /**
     * Replaces the whole grouping and redraws every row, since the header, footer and section
     * boundaries may all change with it.
     */
    public void setData(GroupedTrips trips) {
        this.trips = trips;
        notifyDataSetChanged();
    }

    private HeaderViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        View headerView = LayoutInflater.from(context)
                .inflate(R.layout.no_upcoming_trips_header, viewGroup, false);
        return new HeaderViewHolder(headerView);
    }

    private CurrentTripViewHolder createCurrentTripViewHolder(ViewGroup viewGroup) {
        View tripView = LayoutInflater.from(context)
                .inflate(R.layout.trip_item_current, viewGroup, false);
        return new CurrentTripViewHolder(tripView);
    }

    private UpcomingTripViewHolder createUpcomingTripViewHolder(ViewGroup viewGroup) {
        View tripView = LayoutInflater.from(context)
                .inflate(R.layout.trip_item_upcoming, viewGroup, false);
        return new UpcomingTripViewHolder(tripView);
    }

    private CompletedTripViewHolder createCompletedTripViewHolder(ViewGroup viewGroup) {
        View tripView = LayoutInflater.from(context)
                .inflate(R.layout.trip_item_completed, viewGroup, false);
        return new CompletedTripViewHolder(tripView);
    }

    private FooterViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        View header = LayoutInflater.from(context)
                .inflate(R.layout.no_completed_trips_footer, viewGroup, false);
        return new FooterViewHolder(header);
    }

    private void initHeaderView(HeaderViewHolder viewHolder) {
        // Empty-state button: records the search action, then opens the reserve screen.
        viewHolder.searchDranozaButton.setOnClickListener(
                v -> {
                    tracker.track(MY_TRIPS, SEARCH_DRANOZA_ACTION);
                    appNavigationHelper.goToReserveScreen(context);
                });
    }

    private void initCurrentTripView(CurrentTripViewHolder viewHolder, int position) {
        // position is the list index computed in onBindViewHolder, not the adapter position.
        final Trip item = trips.getOrderedTrips().get(position);
        setSectionHeader(viewHolder, position);
        // The tap is routed through the scroll controller with the vehicle image and the index;
        // details open only from the callback it runs, passing that same image view to the detail
        // screen.
        viewHolder.tripContainer.setOnClickListener(
                btn ->
                        scrollController.makeVisibleThenRun(
                                viewHolder.vehicleImageView, position,
                                () -> showTripDetails(item, viewHolder.vehicleImageView)));

        imageHelper.loadImage(viewHolder.vehicleImageView,
                item.vehicle().getImageUrl(),
                R.drawable.vehicle_placeholder_large);
        viewHolder.tripDuration.setText(
                formatHelper.getHumanReadableTripTime(item.startTime(), item.endTime(),
                        item.holdExpirationTime()));

        initializeVehicleName(viewHolder, item);
        initializePickupDropOffLocations(viewHolder, item);
        // Only current-trip rows have a drive button.
        setDriveButtonClickListener(viewHolder);
    }

    private void initUpcomingTripView(UpcomingTripViewHolder viewHolder, int position) {
        final Trip item = trips.getOrderedTrips().get(position);
        setSectionHeader(viewHolder, position);
        // Upcoming rows open details directly, without the scroll step used for current trips.
        viewHolder.tripContainer.setOnClickListener(
                btn -> showTripDetails(item, viewHolder.vehicleImageView));

        imageHelper.loadImage(viewHolder.vehicleImageView,
                item.vehicle().getImageUrl(),
                R.drawable.vehicle_placeholder_large);

        viewHolder.tripStartDateTextView.setText(
                formatHelper.getHumanReadableTripTime(item.startTime(),
                        item.endTime(), item.holdExpirationTime()));
        // Only upcoming and completed rows show a cost.
        viewHolder.estimatedCostTextView.setText(formatHelper.getFormattedCost(item.cost()));

        initializeVehicleName(viewHolder, item);
        initializePickupDropOffLocations(viewHolder, item);
    }

    private void initCompletedTripView(CompletedTripViewHolder viewHolder, int position) {
        final Trip completedTrip = trips.getOrderedTrips().get(position);
        setSectionHeader(viewHolder, position);
        // Completed rows load no vehicle image and open details without an image view.
        viewHolder.tripContainer.setOnClickListener(btn -> showCompletedTripDetails(completedTrip));
        viewHolder.tripDatesTextView.setText(
                formatHelper.getHumanReadableTripTime(completedTrip.startTime(),
                        completedTrip.endTime(),
                        completedTrip.holdExpirationTime()));
        viewHolder.costTextView.setText(formatHelper.getFormattedCost(completedTrip.cost()));

        initializeVehicleName(viewHolder, completedTrip);
        initializePickupDropOffLocations(viewHolder, completedTrip);
    }

    private void initializeVehicleName(BaseTripViewHolder viewHolder, Trip trip) {
        viewHolder.vehicleNameTextView.setText(formatHelper.formatFullVehicleName(trip.vehicle()));
    }

    private void initializePickupDropOffLocations(BaseTripViewHolder viewHolder, Trip trip) {
        // Floating trips start with generic on-street placeholders that the asynchronous lookups
        // below may replace with real addresses.
        if (trip.isFloating()) {
            viewHolder.pickUpLocationTextView.setText(R.string.on_street);
            viewHolder.dropOffLocationTextView.setText(R.string.on_street_in_zone);

            // The pickup view gets the bare address through the "%s" format; no lookup starts when
            // the trip has no start position.
            requestReverseGeocodeUpdate(viewHolder, viewHolder.pickUpLocationTextView, "%s",
                    trip.startPosition());

            // Only completed floating trips have their drop-off looked up, prefixed with the
            // on-street label; current and upcoming ones keep the in-zone placeholder.
            if (viewHolder instanceof CompletedTripViewHolder) {
                String format = context.getString(R.string.on_street) + ": %s";
                requestReverseGeocodeUpdate(viewHolder, viewHolder.dropOffLocationTextView, format,
                        trip.endPosition());
            } else if (viewHolder instanceof CurrentTripViewHolder) {
                // A current floating trip shows the saved reservation location name for pickup
                // when one is stored; a null or empty name leaves the placeholder.
                String locationAddress = savedFloatingReservationHelper.getReservationLocationName();
                if (!TextUtils.isEmpty(locationAddress)) {
                    viewHolder.pickUpLocationTextView.setText(locationAddress);
                }
            }
        } else {
            // Non-floating trips take their text directly from the start and end locations, with
            // no lookup.
            viewHolder.pickUpLocationTextView.setText(
                    trip.startLocation().getStreetAddressOrDescription());
            viewHolder.dropOffLocationTextView.setText(
                    trip.endLocation().getStreetAddressOrDescription());
        }

        // Listeners are set on every bind, after the text, so a recycled row does not keep the
        // previous trip's handlers.
        setPickUpAndDropOffClickListeners(viewHolder, trip);
    }

    private void setPickUpAndDropOffClickListeners(BaseTripViewHolder viewHolder, Trip trip) {
        setStartLocationClickListener(viewHolder, trip);
        // do not show location details for a floating trip that does
        // not have an actual end-point; instead, show parking rules
        if (trip.isFloating() && trip.endLocation().getPosition() == null) {
            // With no real end point, the drop-off tap opens the parking rules through the display
            // given at construction.
            viewHolder.dropOffView.setOnClickListener(this::showParkingRules);
        } else {
            setEndLocationClickListener(viewHolder, trip);
        }
    }

    private void showParkingRules(View v) {
        parkingRulesDisplay.displayParkingRules();
    }

    private void setEndLocationClickListener(BaseTripViewHolder viewHolder, Trip trip) {
        // A location without a position gets a null listener rather than being skipped, clearing
        // any handler left by the row's previous trip; rows without a drop-off view are left
        // alone.
        if (viewHolder.dropOffView != null && trip.endLocation().getPosition() != null) {
            viewHolder.dropOffView.setOnClickListener(v -> showLocationDetails(trip.endLocation()));
        } else if (viewHolder.dropOffView != null) {
            viewHolder.dropOffView.setOnClickListener(null);
        }
    }

    private void setStartLocationClickListener(BaseTripViewHolder viewHolder, Trip trip) {
        // Same rule as the end location: a tap opens location details only when the start location
        // has a position.
        if (viewHolder.pickUpView != null && trip.startLocation().getPosition() != null) {
            viewHolder.pickUpView.setOnClickListener(v -> showLocationDetails(trip.startLocation()));
        } else if (viewHolder.pickUpView != null) {
            viewHolder.pickUpView.setOnClickListener(null);
        }
    }

    private void showLocationDetails(TripLocation tripLocation) {
        appNavigationHelper.goToLocationDetailsActivity(context, tripLocation);
    }

    private void initFooterView(FooterViewHolder header) {
        // The footer reuses the completed-section heading as its title.
        header.headerText.setText(R.string.my_trips_header_completed);
        // With no trips at all the whole no-trips container is hidden; when trips exist but none
        // are completed, only the image is hidden and the rest of the container stays.
        if (trips.getOrderedTrips().isEmpty()) {
            header.noTripsContainer.setVisibility(View.GONE);
        } else if (trips.getCompletedTrips().isEmpty()) {
            header.noTripsImage.setVisibility(View.GONE);
        }
    }

    private void requestReverseGeocodeUpdate(
            final BaseTripViewHolder viewHolder,
            final TextView addressView,
            final String format,
            final SerializableOptional<GeoPosition> positionOptional) {

        // An absent position starts no lookup, so the view keeps the placeholder it was given.
        if (positionOptional.isPresent()) {
            Subscription subscription = reverseGeocodingHelper.reverseGeocode(addressView, format,
                    positionOptional.get());
            // Adding to the holder's composite ties the lookup to this binding: it is cancelled on
            // the holder's next bind or on onPause.
            getCompositeSubscription(viewHolder).add(subscription);
        }
    }

    private CompositeSubscription getCompositeSubscription(BaseTripViewHolder viewHolder) {
        // Creates one composite per holder on its first lookup.
        CompositeSubscription compositeSubscription = subscriptionsMap.get(viewHolder);
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            subscriptionsMap.put(viewHolder, compositeSubscription);
        }
        return compositeSubscription;
    }

    private void unsubscribeHolderSubscriptions(RecyclerView.ViewHolder viewHolder) {
        CompositeSubscription compositeSubscription = subscriptionsMap.get(viewHolder);
        if (compositeSubscription != null) {
            // clear unsubscribes every contained subscription; the entry is then dropped so the
            // next lookup for this holder creates a new composite.
            compositeSubscription.clear();
            subscriptionsMap.remove(viewHolder);
        }
    }

    private void unsubscribeAllSubscriptions() {
        for (CompositeSubscription compositeSubscription : subscriptionsMap.values()) {
            compositeSubscription.clear();
        }
        // Empties the map after cancelling, so no holder keeps a composite across a pause.
        subscriptionsMap.clear();
    }

    private void setSectionHeader(BaseTripViewHolder viewHolder, int position) {
        // Hidden first so a recycled row does not keep a heading from its earlier position.
        viewHolder.itemHeader.setVisibility(View.GONE);
        // Checks run completed, then upcoming, then current, so if two section starts report the
        // same index the completed heading wins. Example: with a current trip at index 0 and
        // upcoming ones starting at index 1, row 0 shows the current heading and row 1 the
        // upcoming one.
        if (position == trips.getCompletedSectionStart()) {
            viewHolder.itemHeaderText.setText(context.getString(R.string.my_trips_header_completed));
            viewHolder.itemHeader.setVisibility(View.VISIBLE);
        } else if (position == trips.getUpcomingSectionStart()) {
            viewHolder.itemHeaderText.setText(context.getString(R.string.my_trips_header_upcoming));
            viewHolder.itemHeader.setVisibility(View.VISIBLE);
        } else if (position == trips.getActiveSectionStart()) {
            viewHolder.itemHeaderText.setText(context.getString(R.string.my_trips_header_current));
            viewHolder.itemHeader.setVisibility(View.VISIBLE);
        }
    }

    private void showTripDetails(Trip trip, ImageView image) {
        trackDetailsView(trip);
        appNavigationHelper.goToTripDetailScreen(context, trip, image);
    }

    private void showCompletedTripDetails(Trip completedTrip) {
        trackDetailsView(completedTrip);
        appNavigationHelper.goToTripDetailScreen(context, completedTrip);
    }

    private void trackDetailsView(Trip trip) {
        // The action depends on the trip's own state; a trip that is none of upcoming, ongoing or
        // completed is tracked with a null action.
        tracker.track(MY_TRIPS, getDetailsActionForTrip(trip));
    }

    @Nullable
    private TrackableAction getDetailsActionForTrip(Trip trip) {
        // These checks ask the Trip itself, while getTripViewType asks the grouping.
        if (trip.isUpcoming()) {
            return VIEW_DETAILS_UPCOMING_ACTION;
        } else if (trip.isOngoing()) {
            return VIEW_DETAILS_CURRENT_ACTION;
        } else if (trip.isCompleted()) {
            return VIEW_DETAILS_PAST_ACTION;
        }
        return null;
    }

    private void setDriveButtonClickListener(CurrentTripViewHolder viewHolder) {
        viewHolder.driveButton.setOnClickListener(
                v -> {
                    tracker.track(MY_TRIPS, DRIVE_ACTION);
                    appNavigationHelper.goToDriveScreen(context);
                });
    }

    private int getTripViewType(int itemPosition) {
        // Example: with the header shown, adapter position 3 maps to trip index 2.
        final int listPosition = itemPosition - getHeaderOffset();
        final Trip trip = trips.getOrderedTrips().get(listPosition);

        // Rows are typed by the grouping: active trips first, then completed, and any trip that is
        // neither is shown as upcoming.
        if (isActive(trip)) {
            return VIEW_TYPE_CURRENT;
        } else if (isCompleted(trip)) {
            return VIEW_TYPE_COMPLETED;
        } else {
            return VIEW_TYPE_UPCOMING;
        }
    }

    /**
     * Number of non-trip rows, from 0 to 2.
     */
    private int getHeaderFooterOffset() {
        return getHeaderOffset() + getFooterOffset();
    }

    private int getHeaderOffset() {
        return shouldAddHeader() ? 1 : 0;
    }

    private int getFooterOffset() {
        return shouldAddFooter() ? 1 : 0;
    }

    private boolean shouldAddHeader() {
        // The header appears exactly when the grouping has no active or upcoming trips.
        return !trips.hasActiveOrUpcomingTrips();
    }

    private boolean shouldAddFooter() {
        // The footer appears exactly when the grouping has no completed trips.
        return !trips.hasCompletedTrips();
    }

    private boolean isActive(Trip trip) {
        return trips.isActive(trip);
    }

    private boolean isCompleted(Trip trip) {
        return trips.isCompleted(trip);
    }

}
