/*
 * Shows the summary of one finished reservation: the vehicle image and description, total billed
 * duration, start and end times, cost, and pickup and drop-off markers on a map with gestures
 * disabled. The reservation id and a first vehicle come from the launching intent. The trip itself
 * is fetched by posting a TripDetailRequest, and the reply comes back through the two @Subscribe
 * handlers, which store the result and redraw. Every redraw goes through updateView, whose text
 * getters use trip and fetchFailed to choose between a loading message, an unavailable message and
 * real values. The trip survives recreation through the saved-instance bundle, so onResume fetches
 * only when no trip is held.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.trip.TripDetailFailure;
import com.dranoza.dranoza.events.trip.TripDetailRequest;
import com.dranoza.dranoza.events.trip.TripDetailSuccess;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import java8.util.Optional;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class TripSummaryActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * TRIP_EXTRA is used only for saved instance state; the other two keys are used for the
     * launching intent.
     */
    public static final String TRIP_EXTRA = "TRIP_EXTRA";
    public static final String VEHICLE_EXTRA = "VEHICLE_EXTRA";
    public static final String RESERVATION_ID_EXTRA = "RESERVATION_ID_EXTRA";

    @BindView(R.id.on_demand_end_summary) View summaryView;

    @BindView(R.id.vehicle_image) ImageView vehicleImage;
    @BindView(R.id.vehicle_info) TextView vehicleInfoText;
    @BindView(R.id.driving_time_total) TextView totalDrivingTime;
    @BindView(R.id.driving_times) TextView drivingTimes;
    @BindView(R.id.summary_actual_cost) TextView summaryCost;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;

    @Inject MapLocationsManager locationsManager;
    @Inject TimeHelper timeHelper;
    @Inject MapHelper mapHelper;
    @Inject ImageHelper imageHelper;
    @Inject FormatHelper formatHelper;
    @Inject AppNavigationHelper appNavigationHelper;

    /**
     * Null until a fetch succeeds or a saved copy is restored; the getters treat null as still
     * loading unless a fetch has failed.
     */
    Trip trip;
    Vehicle vehicle;
    GoogleMap map;
    String reservationId;

    /**
     * Set by a failed fetch and cleared by a successful one.
     */
    private boolean fetchFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_summary);
        setTitle(getString(R.string.trip_summary));

        swipeRefreshLayout.setColorSchemeResources(R.color.zip_green);
        // Pulling to refresh fetches the trip again, even when one is already shown.
        swipeRefreshLayout.setOnRefreshListener(this::postTripDetailsRequest);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);
        reservationId = getIntent().getStringExtra(RESERVATION_ID_EXTRA);
        vehicle = (Vehicle) getIntent().getSerializableExtra(VEHICLE_EXTRA);

        // On recreation the saved trip is restored, so onResume skips the request.
        if (savedInstanceState != null)
            trip = (Trip) savedInstanceState.getSerializable(TRIP_EXTRA);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateView();

        // updateView runs first, so the loading text shows while the request is pending.
        if (trip == null)
             postTripDetailsRequest();
    }

    public static Intent createTripSummaryIntent(Context context, String id, Vehicle vehicle) {
        Intent intent = new Intent(context, TripSummaryActivity.class);
        intent.putExtra(RESERVATION_ID_EXTRA, id);
        intent.putExtra(VEHICLE_EXTRA, vehicle);

        return intent;
    }

    /**
     * The map can become ready before or after the trip arrives; addMarkers does nothing until a
     * trip is held, and updateView adds the markers again once the trip is set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        mapHelper.disableMapToolbar(map);
        mapHelper.disableAllGestures(map);

        addMarkers();
    }

    /**
     * Back and up both open the reserve screen and finish this activity, instead of returning to
     * the previous screen.
     */
    @Override
    public void onBackPressed() {
        appNavigationHelper.goToReserveScreen(this);
        finish();
    }

    @Subscribe
    public void onTripDetailFailure(TripDetailFailure event) {
        showActionBarLoadingIndicator(false);

        fetchFailed = true;
        showMessage(getString(R.string.trip_summary_unavailable));

        updateView();
    }

    /**
     * Stores the trip and clears the failure flag before redrawing, so the getters leave the
     * unavailable state.
     */
    @Subscribe
    public void onTripDetailSuccess(TripDetailSuccess event) {
        trip = event.getTrip();
        fetchFailed = false;

        showActionBarLoadingIndicator(false);
        populateEndResponseData();
    }

    @Override
    protected boolean usesActionbarLoadingIndicator() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(TRIP_EXTRA, trip);
    }

    @Override
    protected void onUpPressed() {
        onBackPressed();
    }

    /**
     * The swipe spinner stops at once and the action-bar indicator is shown instead; both reply
     * handlers hide it again.
     */
    void postTripDetailsRequest() {
        swipeRefreshLayout.setRefreshing(false);
        showActionBarLoadingIndicator(true);
        post(new TripDetailRequest(reservationId));
    }

    /**
     * The fetched trip's vehicle replaces the one passed in the intent.
     */
    private void populateEndResponseData() {
        vehicle = trip.vehicle();
        updateView();
    }

    private void updateView() {
        addMarkers();

        imageHelper.loadImage(vehicleImage, vehicle.getImageUrl(),
                R.drawable.vehicle_placeholder_large);

        vehicleInfoText.setText(formatHelper.formatFullVehicleInfo(vehicle));
        totalDrivingTime.setText(getDurationInDaysHoursAndMinutes());
        drivingTimes.setText(getDrivingTimesAsString());
        summaryCost.setText(getFormattedCost());
    }

    private void addMarkers() {
        if (trip != null)
            locationsManager.addPickupAndDropOffMarkers(map, getStartLocation(), getEndLocation());
    }

    private Optional<GeoPosition> getStartLocation() {
        return Optional.ofNullable(trip.ride().getStartLocation());
    }

    private Optional<GeoPosition> getEndLocation() {
        return Optional.ofNullable(trip.ride().getEndLocation());
    }

    /**
     * The failure flag takes precedence over a held trip. If a refresh fails after an earlier
     * success, the cost shows unavailable while the time fields still show the older trip's
     * values.
     */
    private String getFormattedCost() {
        if (fetchFailed)
            return getString(R.string.unavailable);

        if (trip != null)
            return formatHelper.getFormattedCost(trip.cost());
        else
            return getString(R.string.value_loading_message);
    }

    /**
     * Both times are floored to the whole minute before subtracting, so seconds never count.
     * Example: 10:05:50 to 10:06:10 floors to 10:05 and 10:06, giving 1 minute; 10:05:10 to
     * 10:05:50 floors to zero minutes and is raised to 1.
     */
    public String getFriendlyDuration(DateTime start, DateTime end)
            throws NegativeBillingDurationException {
        Duration billingDuration;
        DateTime startMinutes = start.minuteOfHour().roundFloorCopy();
        DateTime endMinutes = end.minuteOfHour().roundFloorCopy();
        billingDuration = new Duration(startMinutes, endMinutes);

        // An end minute earlier than the start minute gives a negative duration, which is thrown
        // instead of formatted.
        if (billingDuration.getStandardMinutes() < 0) {
            throw new NegativeBillingDurationException(start, end);
        } else if (billingDuration.getStandardMinutes() == 0) {
            // A ride shorter than a minute is shown as one minute
            billingDuration = Duration.standardMinutes(1);
        }

        return timeHelper.formatFriendlyDuration(billingDuration);
    }


    private boolean rideHasTimes() {
        if (trip == null)
            return false;

        return trip.ride().hasTimes();
    }

    /**
     * True only before the first reply, while no trip is held and no failure has been seen.
     */
    private boolean waitingForResponse() {
        return trip == null && !fetchFailed;
    }

    private String getDrivingTimesAsString() {
        if (waitingForResponse())
            return getString(R.string.value_loading_message);

        if (rideHasTimes())
            return timeHelper.friendlyFormatStartEndTime(trip.ride().getStartTime(),
                    trip.ride().getEndTime());
        else {
            return getString(R.string.unavailable);
        }
    }

    /**
     * Returns the loading text while waiting for the reply. Otherwise it returns the unavailable
     * text unless the ride has times and their floored difference is not negative.
     */
    private String getDurationInDaysHoursAndMinutes() {
        if (waitingForResponse())
            return getString(R.string.value_loading_message);

        if (rideHasTimes()) {
            try {
                return getFriendlyDuration(trip.ride().getStartTime(), trip.ride().getEndTime());
            } catch (NegativeBillingDurationException e) {
                // A negative duration is only logged, and execution then falls through to the
                // unavailable text.
                loggingHelper.logException(e);
            }
        }

        return getString(R.string.unavailable);
    }

    /**
     * Carries both raw timestamps in its message; the constructor is private, so only code in
     * TripSummaryActivity can create it.
     */
    public static class NegativeBillingDurationException extends Exception {
        private NegativeBillingDurationException(DateTime start, DateTime end) {
            super("start, end: " + start + ", " + end);
        }
    }
}
