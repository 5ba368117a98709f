/*
 * Recycler row for one vehicle in the search results list. The Builder binds the row's views
 * through ButterKnifeWrapper, sets a horizontal layout manager on the thermometer list and hands
 * the helpers to the holder. bind stores the vehicle, search window and service type in fields,
 * then runs one setter per part of the card: image, make and model, rate, transmission, fuel,
 * electric details and footer. For round trips the footer shows a horizontal availability list and
 * the card is made taller; for other service types it is hidden and the card is shorter. A tap on
 * the details area reports the vehicle and its image view to VehicleSelectedListener.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.helpers.ViewHelper;
import com.dranoza.dranoza.model.Range;
import com.dranoza.dranoza.model.Rate;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.ui.book.availability.HorizontalLayoutManager;
import com.dranoza.dranoza.ui.book.availability.VehicleAvailabilityAdapter;
import com.dranoza.dranoza.widgets.RecycleAwareViewHolder;

import org.joda.time.LocalDateTime;

class SearchResultsVehicleListViewHolder extends RecycleAwareViewHolder {

    /**
     * Card height is 126 dp for the vehicle details plus 42 dp for the thermometer strip, 168 dp
     * in all; the no-thermometer height drops the 42 dp again and gives 126 dp.
     */
    private static final int FULL_CARD_HEIGHT_DP = 126 + 42;
    private static final int NO_THERMOMETER_CARD_HEIGHT_DP = FULL_CARD_HEIGHT_DP - 42;

    @BindView(R.id.vehicle_image)
    ImageView vehicleImage;

    @BindView(R.id.vehicleName)
    TextView vehicleName;

    @BindView(R.id.vehicleMakeModel)
    TextView vehicleMakeModelText;

    @BindView(R.id.rate)
    TextView rateText;

    @BindView(R.id.transmission_text)
    TextView transmissionText;

    @BindView(R.id.fuel_level_text)
    TextView fuelLevelText;

    @BindView(R.id.footer_text)
    TextView footerText;

    @BindView(R.id.thermometer)
    RecyclerView thermometer;

    @BindView(R.id.thermometerView)
    View thermometerView;

    @BindView(R.id.charge_level_text)
    TextView chargeLevelText;

    @BindView(R.id.bolt)
    ImageView bolt;

    @BindView(R.id.vehicle_details)
    View vehicleDetails;

    /**
     * A single divider instance is created per holder, added by showThermometerView and removed
     * again in onRecycle.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private FormatHelper formatHelper;
    private ImageHelper imageHelper;
    private TimeHelper timeHelper;
    private FeatureSwitch featureSwitch;

    /**
     * Set on each bind and read later by the setters, the click handler and getSearchRange.
     */
    private Vehicle vehicle;
    private LocalDateTime searchStartTime;
    private LocalDateTime searchEndTime;
    private ServiceType serviceType;
    private VehicleSelectedListener vehicleSelectedListener;

    /**
     * build calls butterKnifeWrapper.bind, so butterKnifeWrapper has to be set before build; the
     * other setters may be skipped and leave their fields null.
     */
    static class Builder {
        private final View itemView;

        private ButterKnifeWrapper butterKnifeWrapper;
        private FormatHelper formatHelper;
        private TimeHelper timeHelper;
        private ImageHelper imageHelper;
        private VehicleSelectedListener listener;
        private FeatureSwitch featureSwitch;

        Builder(View itemView) {
            this.itemView = itemView;
        }

        Builder formatHelper(FormatHelper formatHelper) {
            this.formatHelper = formatHelper;
            return this;
        }

        Builder timeHelper(TimeHelper timeHelper) {
            this.timeHelper = timeHelper;
            return this;
        }

        Builder butterKnifeWrapper(ButterKnifeWrapper butterKnifeWrapper) {
            this.butterKnifeWrapper = butterKnifeWrapper;
            return this;
        }

        Builder vehiclesAdapterListener(VehicleSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        Builder imageHelper(ImageHelper imageHelper) {
            this.imageHelper = imageHelper;
            return this;
        }

        Builder featureSwitch(FeatureSwitch featureSwitch) {
            this.featureSwitch = featureSwitch;
            return this;
        }

        SearchResultsVehicleListViewHolder build() {
            SearchResultsVehicleListViewHolder viewHolder = new SearchResultsVehicleListViewHolder(itemView);
            // Views are bound before anything touches them; thermometer is still null until this
            // call returns.
            butterKnifeWrapper.bind(viewHolder, itemView);
            viewHolder.thermometer.setLayoutManager(new HorizontalLayoutManager(itemView.getContext(), false));
            viewHolder.formatHelper = formatHelper;
            viewHolder.timeHelper = timeHelper;
            viewHolder.imageHelper = imageHelper;
            viewHolder.vehicleSelectedListener = listener;
            viewHolder.featureSwitch = featureSwitch;
            return viewHolder;
        }
    }

    private SearchResultsVehicleListViewHolder(View itemView) {
        super(itemView);
        // DividerItemDecoration.HORIZONTAL draws dividers between side-by-side items, which suits
        // the horizontal thermometer list.
        itemDecoration = new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.HORIZONTAL);
    }

    /**
     * The fields are assigned first because setFooter reads serviceType and getSearchRange reads
     * the two times instead of taking them as arguments.
     */
    public void bind(Vehicle vehicle, LocalDateTime searchStartTime, LocalDateTime searchEndTime, ServiceType serviceType) {
        this.vehicle = vehicle;
        this.searchStartTime = searchStartTime;
        this.searchEndTime = searchEndTime;
        this.serviceType = serviceType;

        setVehicleImage();
        setMakeModelText();
        setRateText(serviceType);
        setTransmissionText();
        setFuelLevelText();
        setElectricVehicleDetails();
        setFooter();
    }

    @Override
    public void onRecycle() {
        // Removing the decoration here means the next round-trip bind can add it without it being
        // attached already from this use of the row.
        thermometer.removeItemDecoration(itemDecoration);
        super.onRecycle();
    }

    @OnClick(R.id.vehicle_details)
    void vehicleSelected() {
        vehicleSelectedListener.onVehicleSelected(vehicle, vehicleImage);
    }

    private void setVehicleImage() {
        // Clearing to transparent first keeps a reused row from showing the previous vehicle's
        // picture while the new one loads.
        vehicleImage.setImageResource(android.R.color.transparent);
        imageHelper.loadImage(vehicleImage, vehicle.getImageUrl(), R.drawable.vehicle_placeholder_small);
    }

    private void setMakeModelText() {
        String makeModelText = formatHelper.formatVehicleMakeModel(vehicle);

        vehicleMakeModelText.setText(makeModelText);

        bolt.setVisibility(vehicle.getElectric() ? View.VISIBLE : View.GONE);

        // Only sets text and visibility when the switch is on; with the switch off the name view
        // is left as it is.
        if (featureSwitch.showVehicleNamesInResults()) {
            vehicleName.setText(vehicle.getName());
            vehicleName.setVisibility(View.VISIBLE);
        }
    }

    private void setRateText(ServiceType serviceType) {
        rateText.setText(createFormattedRateText(serviceType));
    }

    private CharSequence createFormattedRateText(ServiceType serviceType) {
        // Switching on a null serviceType throws NullPointerException. ONE_WAY and ROUND_TRIP
        // format the single rate for that type, and any other type formats the vehicle's full rate
        // list.
        switch(serviceType) {
            case ONE_WAY:
                return formatHelper.getRateTextForOneWay(getFirstRate(serviceType));
            case ROUND_TRIP:
                return formatHelper.getRateTextForRoundTrip(getFirstRate(serviceType));
            default:
                return formatHelper.getRateTextForFloating(vehicle.getRates());
        }
    }

    private Rate getFirstRate(ServiceType serviceType) {
        return vehicle.getRate(serviceType);
    }

    private void setTransmissionText() {
        int transmissionSymbol = formatHelper.getTransmissionSymbol(vehicle.getTransmission());

        // A symbol of 0 is treated as no symbol; any other value goes to TextView.setText(int),
        // which loads it as a string resource id.
        if (transmissionSymbol != 0) {
            transmissionText.setText(transmissionSymbol);
            transmissionText.setVisibility(View.VISIBLE);
        } else {
            transmissionText.setVisibility(View.GONE);
        }
    }

    private void setFuelLevelText() {
        // An empty fuel level string hides the label instead of showing an empty formatted value.
        if (!vehicle.getFuelLevel().isEmpty()) {
            fuelLevelText.setText(formatHelper.formatFuelLevel(vehicle.getFuelLevel()));
            fuelLevelText.setVisibility(View.VISIBLE);
        } else {
            fuelLevelText.setVisibility(View.GONE);
        }
    }

    private void setElectricVehicleDetails() {
        // Charge and range are shown only for electric vehicles, matching the bolt icon set in
        // setMakeModelText.
        if (vehicle.getElectric()) {
            chargeLevelText.setVisibility(View.VISIBLE);
            chargeLevelText.setText(formatHelper.formatChargeAndRange(vehicle.getPercentCharged(), vehicle.getFleetDisplayRange()));
        } else {
            chargeLevelText.setVisibility(View.GONE);
        }
    }

    private void setFooter() {
        // Only ROUND_TRIP gets the availability thermometer; every other service type goes to the
        // short card.
        if (serviceType == ServiceType.ROUND_TRIP) {
            showThermometerView();
        } else {
            hideFooterTextAndThermometerView();
        }
    }

    private void hideFooterTextAndThermometerView() {
        footerText.setVisibility(View.GONE);
        thermometerView.setVisibility(View.GONE);
        setVehicleDetailsCardHeight(NO_THERMOMETER_CARD_HEIGHT_DP);
    }

    private void showThermometerView() {
        thermometer.addItemDecoration(itemDecoration);
        // A new adapter is built on each bind, so the thermometer always shows this vehicle's
        // availability over the current search range.
        VehicleAvailabilityAdapter adapter = new VehicleAvailabilityAdapter(itemView.getContext(), vehicle.getAvailability(), getSearchRange(), timeHelper, formatHelper, true, null);
        thermometer.setAdapter(adapter);

        footerText.setVisibility(View.GONE);
        thermometerView.setVisibility(View.VISIBLE);
        setVehicleDetailsCardHeight(FULL_CARD_HEIGHT_DP);
    }

    private void setVehicleDetailsCardHeight(int heightDp) {
        // The dp constants are turned into pixels for the current context before they are put into
        // the layout params.
        int heightPx = ViewHelper.convertDpToPixels(heightDp, itemView.getContext());
        ViewGroup.LayoutParams layoutParams = vehicleDetails.getLayoutParams();
        layoutParams.height = heightPx;
        // The params are set again after being changed so the view requests a new layout with the
        // new height.
        vehicleDetails.setLayoutParams(layoutParams);
    }

    private Range<LocalDateTime> getSearchRange() {
        // If either end of the search is missing, the range becomes one hour long, starting at the
        // current time moved by jumpToNearestHalfHour.
        if (searchStartTime == null || searchEndTime == null) {
            LocalDateTime now = timeHelper.jumpToNearestHalfHour(timeHelper.getCurrentLocalDateTime());
            return new Range<>(now, now.plusHours(1));
        }
        return new Range<>(searchStartTime, searchEndTime);
    }
}
