/*
 * Card fragment showing one vehicle at one location for a booking search, with a location header
 * above it. newInstance stores the vehicle, location, search window and service type in the
 * arguments Bundle, and every getter reads them back from there, so the fragment must be created
 * through newInstance before its view is built. onCreateView binds the views, hands the root view
 * to the injected LocationHeader, gives it the location, then fills the card from the vehicle; the
 * header listens on the event bus only between onResume and onPause. Tapping the card reports the
 * vehicle, location and image view to the host, which must implement VehicleSelectionListener.
 */
package com.dranoza.dranoza.ui.book;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.Rate;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.ui.book.availability.HorizontalLayoutManager;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityAdapter;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

public class LocationDetailFragment extends BaseFragment {

    /**
     * Keys into the arguments Bundle; the position key is used only for the saved instance state.
     */
    private static final String EXTRA_RECYCLER_VIEW_POSITION = "position";
    private static final String EXTRA_VEHICLE = "vehicle";
    private static final String EXTRA_NAMEABLE_LOCATION = "location";
    private static final String EXTRA_SEARCH_START_TIME = "search_start_time";
    private static final String EXTRA_SEARCH_END_TIME = "search_end_time";
    private static final String EXTRA_SERVICE_TYPE = "service_type";

    @Inject LocationHeader locationHeader;
    @Inject ImageHelper imageHelper;
    @Inject FormatHelper formatHelper;
    @Inject TimeHelper timeHelper;
    @Inject FeatureSwitch featureSwitch;

    @BindView(R.id.vehicle_image) ImageView vehicleImage;
    @BindView(com.zc.avancar.R.id.vehicleName) TextView vehicleName;
    @BindView(com.zc.avancar.R.id.vehicleMakeModel) TextView vehicleMakeModelText;
    @BindView(R.id.rate) TextView rateText;
    @BindView(R.id.transmission_text) TextView transmissionText;
    @BindView(R.id.fuel_level_text) TextView fuelLevelText;
    @BindView(R.id.footer_text) TextView footerText;
    @BindView(R.id.thermometer) RecyclerView thermometer;
    @BindView(R.id.thermometerView) View thermometerView;
    @BindView(R.id.charge_level_text) TextView chargeLevelText;
    @BindView(R.id.bolt) ImageView bolt;

    /**
     * Implemented by the host; receives the tapped vehicle, its location and the card's image
     * view.
     */
    interface VehicleSelectionListener {
        void onVehicleSelection(Vehicle vehicle, NameableLocation nameableLocation,
                ImageView sharedVehicleImage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_location, container, false);
        ButterKnife.bind(this, view);
        // The header binds its own views from the same root, so this must come before initialize,
        // which writes to those views.
        locationHeader.setView(view);
        initialize(savedInstanceState);
        populateCardView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering after super.onResume and unregistering before super.onPause means the header
        // receives geocode results only while the fragment is resumed.
        locationHeader.resume();
    }

    @Override
    public void onPause() {
        locationHeader.pause();
        super.onPause();
    }

    public static LocationDetailFragment newInstance(Vehicle vehicle,
            NameableLocation nameableLocation, LocalDateTime searchStartTime,
            LocalDateTime searchEndTime, ServiceType serviceType) {
        // Values are stored with putSerializable, so every model type passed here must be
        // Serializable, and the getters below cast them back to the same types.
        LocationDetailFragment fragment = new LocationDetailFragment();

        Bundle extras = new Bundle();
        extras.putSerializable(EXTRA_VEHICLE, vehicle);
        extras.putSerializable(EXTRA_NAMEABLE_LOCATION, nameableLocation);
        extras.putSerializable(EXTRA_SEARCH_START_TIME, searchStartTime);
        extras.putSerializable(EXTRA_SEARCH_END_TIME, searchEndTime);
        extras.putSerializable(EXTRA_SERVICE_TYPE, serviceType);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_RECYCLER_VIEW_POSITION, 0);
    }

    @OnClick(R.id.card_view) void onVehicleCardSelected() {
        NameableLocation nameableLocation = getNameableLocation();
        Vehicle vehicle = getVehicle();
        // The cast throws ClassCastException if the host does not implement
        // VehicleSelectionListener.
        VehicleSelectionListener vehicleSelectionListener = (VehicleSelectionListener) getHostActivityOrFragment();
        vehicleSelectionListener.onVehicleSelection(vehicle, nameableLocation, vehicleImage);
    }

    Vehicle getVehicle() {
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this throws NullPointerException.
        return (Vehicle) getArguments().getSerializable(EXTRA_VEHICLE);
    }

    private void populateCardView() {
        // The order of these setters does not matter: each writes its own views, and the one
        // shared pair, footer text and availability strip, is handled entirely inside setFooter.
        setVehicleImage();
        setMakeModelText();
        setRateText(getServiceType());
        setTransmissionText();
        setFuelLevelText();
        setElectricVehicleDetails();
        setFooter();
    }

    private void setVehicleImage() {
        imageHelper.loadImage(vehicleImage, getVehicle().getImageUrl(), R.drawable.vehicle_placeholder_small);
    }

    private void setMakeModelText() {
        String makeModel = formatHelper.formatVehicleMakeModel(getVehicle());
        vehicleMakeModelText.setText(makeModel);
        // The bolt icon is shown for electric vehicles and removed from the layout otherwise.
        bolt.setVisibility(getVehicle().getElectric() ? View.VISIBLE : View.GONE);

        // When the switch is off the name view is not touched, so it keeps whatever visibility the
        // layout gives it.
        if (featureSwitch.showVehicleNamesInResults()) {
            vehicleName.setText(getVehicle().getName());
            vehicleName.setVisibility(View.VISIBLE);
        }
    }

    private void setRateText(ServiceType serviceType) {
        rateText.setText(createFormattedRateText(serviceType));
    }

    private CharSequence createFormattedRateText(ServiceType serviceType) {
        CharSequence formattedRateText;
        // A null service type throws NullPointerException at this switch.
        switch(serviceType) {
            // One-way and round-trip cards show only the single rate for that service type; every
            // other type, including floating, gets the vehicle's whole rate list.
            case ONE_WAY:
                formattedRateText = formatHelper.getRateTextForOneWay(getFirstRate(serviceType));
                break;
            case ROUND_TRIP:
                formattedRateText = formatHelper.getRateTextForRoundTrip(getFirstRate(serviceType));
                break;
            default:
                formattedRateText = formatHelper.getRateTextForFloating(getVehicle().getRates());
                break;
        }
        return formattedRateText;
    }

    private Rate getFirstRate(ServiceType serviceType) {
        return getVehicle().getRate(serviceType);
    }

    private void setTransmissionText() {
        int transmissionSymbolRes = formatHelper.getTransmissionSymbol(getVehicle().getTransmission());
        // A result of 0 means the helper has no symbol resource for this transmission, so the view
        // is hidden instead of set.
        if (transmissionSymbolRes != 0) {
            transmissionText.setText(transmissionSymbolRes);
            transmissionText.setVisibility(View.VISIBLE);
        } else {
            transmissionText.setVisibility(View.GONE);
        }
    }

    private void setFuelLevelText() {
        // An empty fuel level hides the view rather than showing a blank label.
        if (!getVehicle().getFuelLevel().isEmpty()) {
            fuelLevelText.setText(formatHelper.formatFuelLevel(getVehicle().getFuelLevel()));
            fuelLevelText.setVisibility(View.VISIBLE);
        } else {
            fuelLevelText.setVisibility(View.GONE);
        }
    }

    private void setElectricVehicleDetails() {
        Vehicle vehicle = getVehicle();
        // Only electric vehicles show charge and range, formatted together from the charge
        // percentage and the fleet display range.
        if (vehicle.getElectric()) {
            chargeLevelText.setVisibility(View.VISIBLE);
            chargeLevelText.setText(
                    formatHelper.formatChargeAndRange(
                            vehicle.getPercentCharged(),
                            vehicle.getFleetDisplayRange()
                    )
            );
        } else {
            chargeLevelText.setVisibility(View.GONE);
        }
    }

    private void setFooter() {
        // Footer text and the availability strip share one slot: each branch makes one visible and
        // hides the other. Round trips show the strip for the search window, one-way and floating
        // show a drop-off note, and any other type shows the empty-string resource.
        switch(getServiceType()) {
            case ONE_WAY:
                showFooterText(R.string.trip_drop_off_one_way);
                break;
            case ROUND_TRIP:
                showThermometerView();
                break;
            case FLOATING:
                showFooterText(R.string.trip_drop_off_floating);
                break;
            default:
                showFooterText(R.string.empty_string);
                break;
        }
    }

    private void showFooterText(int footerTextStringId) {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(footerTextStringId);
        thermometerView.setVisibility(View.GONE);
    }

    private void showThermometerView() {
        // Each onCreateView inflates a fresh RecyclerView, so this layout manager and the divider
        // below are set up once per view.
        thermometer.setLayoutManager(
                new HorizontalLayoutManager(
                        getContext(),
                        false
                )
        );
        thermometer.addItemDecoration(
                new DividerItemDecoration(
                        getContext(),
                        DividerItemDecoration.HORIZONTAL
                )
        );
        // The adapter gets the vehicle's availability together with the window from
        // getSearchRange, which is the one-hour fallback when no search window was passed.
        thermometer.setAdapter(
                new VehicleAvailabilityAdapter(
                        getContext(),
                        getVehicle().getAvailability(),
                        getSearchRange(),
                        timeHelper,
                        formatHelper,
                        true,
                        null
                )
        );
        footerText.setVisibility(View.GONE);
        thermometerView.setVisibility(View.VISIBLE);
    }

    NameableLocation getNameableLocation() {
        return (NameableLocation) getArguments().getSerializable(EXTRA_NAMEABLE_LOCATION);
    }

    private Range<LocalDateTime> getSearchRange() {
        // Both ends must be present; if either is null the passed window is ignored entirely. For
        // example, a search from 09:00 to 11:00 yields exactly that range.
        if (getSearchStartTime() != null && getSearchEndTime() != null) {
            return new Range<>(getSearchStartTime(), getSearchEndTime());
        }
        // Without a search window, use one hour starting at the nearest half hour
        LocalDateTime nearestHalfHour = timeHelper.jumpToNearestHalfHour(timeHelper.getCurrentLocalDateTime());
        return new Range<>(nearestHalfHour, nearestHalfHour.plusHours(1));
    }

    LocalDateTime getSearchStartTime() {
        return (LocalDateTime) getArguments().getSerializable(EXTRA_SEARCH_START_TIME);
    }

    LocalDateTime getSearchEndTime() {
        return (LocalDateTime) getArguments().getSerializable(EXTRA_SEARCH_END_TIME);
    }

    /**
     * Null when no service type was passed, which makes the switches in createFormattedRateText
     * and setFooter throw.
     */
    ServiceType getServiceType() {
        return (ServiceType) getArguments().getSerializable(EXTRA_SERVICE_TYPE);
    }

    /**
     * Passing the location lets the header show its description and walking time and, for floating
     * vehicles, start a reverse geocode for a street name.
     */
    private void initialize(Bundle savedInstanceState) {
        locationHeader.setNameableLocation(getNameableLocation());
    }
}
