/*
 * Shows search results as a vertical list of locations and their vehicles, reading the search
 * parameters back from the intent that launched it. IntentBuilder writes the locations, start and
 * end times, service type and flexibility flag under the EXTRA_ keys, and the private getters read
 * them under the same keys, so both sides must change together. onCreate hands these values to the
 * injected SearchResultsAdapter, which calls back onVehicleSelected when a vehicle is chosen. A
 * selection either shows a missing-account message or opens review and reserve with details built
 * from the intent and the vehicle's location. A RESULT_RESERVATION_CREATED result from that flow
 * is passed up to the caller and closes this screen.
 */
package com.dranoza.dranoza.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.model.ServiceType;
import com.dranoza.dranoza.model.Vehicle;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.book.reviewandreserve.SearchSelectionDetails;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.RESULT_RESERVATION_CREATED;

public class SearchListActivity extends BaseActivity implements VehicleSelectedListener {

    public static final String EXTRA_NAMEABLE_LOCATIONS = "locations";
    public static final String EXTRA_START_TIME = "startTime";
    public static final String EXTRA_END_TIME = "endTime";
    public static final String EXTRA_TIME_IS_FLEXIBLE = "timeIsFlexible";
    public static final String EXTRA_SERVICE_TYPE = "serviceType";

    /**
     * The injected fields are package-visible, not private, because the injector in this package
     * assigns them directly.
     */
    @Inject
    AccountManager accountManager;
    @Inject
    SearchResultsAdapter searchResultsAdapter;
    @Inject
    ReservationHelper reservationHelper;
    @Inject
    SessionManager sessionManager;
    @Inject
    SearchHelper searchHelper;
    /**
     * Assigned when ButterKnife.bind runs in onCreate and null before that call.
     */
    @BindView(R.id.vehicles_list) RecyclerView vehicleListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vehicle_list_view);
        // bind must follow setContentView, because the view lookup searches the layout that was
        // just set.
        ButterKnife.bind(this);

        vehicleListView.setLayoutManager(new LinearLayoutManager(this));
        vehicleListView.setAdapter(searchResultsAdapter);

        // The listener is set before the data because the adapter passes it to each vehicle view
        // holder when that holder is created.
        searchResultsAdapter.setVehicleSelectedListener(this);
        searchResultsAdapter.setData(
                getServiceType(),
                getLocations(),
                getStartTime(),
                getEndTime()
        );

        // A null bundle means a fresh start rather than a recreation, so the view event is tracked
        // once per real visit and not again after rotation.
        if (savedInstanceState == null) {
            trackScreenLoad();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys caused by a configuration change are skipped, which pairs each exit event with
        // the load event tracked in onCreate.
        if (!isChangingConfigurations()) {
            trackScreenExit();
        }
        super.onDestroy();
    }

    @Override
    public void onVehicleSelected(Vehicle vehicle) {
        // Delegates with a null image view, so showReviewAndReserveScreen receives no view for
        // this path.
        onVehicleSelected(vehicle, null);
    }

    @Override
    public void onVehicleSelected(Vehicle vehicle, ImageView vehicleImageView) {
        tracker.track(
                Tracker.TrackingContext.SEARCH,
                Tracker.TrackableAction.LIST_VEHICLE_CARD_ACTION
        );

        // Only vehicles bookable as a round trip need a selected account. For such a vehicle with
        // no account, the flow stops here with a message and a logged exception, and the review
        // screen does not open.
        if (noAccountForRoundTrip(vehicle)) {
            logNoAccount();
            return;
        }

        // When no passed location lists the vehicle, the UNKNOWN_NAMEABLE_LOCATION fallback is
        // used. Its locationResultIndex is then whatever indexOf reports, which is -1 if it is not
        // in the list.
        NameableLocation nameableLocation = findLocationOfVehicle(vehicle);
        reservationHelper.showReviewAndReserveScreen(this,
                createSearchSelectionDetails(vehicle, nameableLocation),
                Tracker.TrackingContext.VEHICLE_LIST,
                vehicleImageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The same code and data are forwarded to this activity's caller and this list is closed,
        // so a created reservation travels back up the stack.
        if (resultCode == RESULT_RESERVATION_CREATED) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void logNoAccount() {
        showMessage("Account is missing");
        loggingHelper.logException(new IllegalStateException("Account is missing"));
    }

    private void trackScreenLoad() {
        tracker.track(
                Tracker.TrackingContext.VEHICLE_LIST,
                Tracker.TrackableAction.VIEWED_VEHICLE_LIST
        );
    }

    private void trackScreenExit() {
        tracker.track(
                Tracker.TrackingContext.VEHICLE_LIST,
                Tracker.TrackableAction.EXITED_VEHICLE_LIST
        );
    }

    private boolean noAccountForRoundTrip(Vehicle vehicle) {
        // For example, a round-trip vehicle with getSelectedAccount() returning null gives true. A
        // vehicle not bookable as a round trip gives false whatever the account state.
        return vehicle.isBookableAsRoundTrip() && accountManager.getSelectedAccount() == null;
    }

    private SearchSelectionDetails createSearchSelectionDetails(Vehicle vehicle, NameableLocation nameableLocation) {
        // A null name becomes an empty string for the builder. locationResultIndex is the
        // location's position in the intent list, found by equals through indexOf.
        String locationName = nameableLocation.getName();
        return SearchSelectionDetails.builder()
                .location(nameableLocation.getLocation())
                .vehicle(vehicle)
                .locationName(locationName == null ? "" : locationName)
                .startDateTime(getStartTime())
                .endDateTime(getEndTime())
                .serviceType(getServiceType())
                .timeIsFlexible(timeIsFlexible())
                .locationResultIndex(getLocations().indexOf(nameableLocation))
                .build();
    }

    @SuppressWarnings("unchecked")
    private List<NameableLocation> getLocations() {
        // Returns the list that IntentBuilder stored, with an unchecked cast. None of these
        // getters cache, so each call reads the intent again.
        return (List<NameableLocation>) getIntent().getSerializableExtra(EXTRA_NAMEABLE_LOCATIONS);
    }

    private LocalDateTime getStartTime() {
        return (LocalDateTime) getIntent().getSerializableExtra(EXTRA_START_TIME);
    }

    private LocalDateTime getEndTime() {
        return (LocalDateTime) getIntent().getSerializableExtra(EXTRA_END_TIME);
    }

    private ServiceType getServiceType() {
        return (ServiceType) getIntent().getSerializableExtra(EXTRA_SERVICE_TYPE);
    }

    private boolean timeIsFlexible() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra(EXTRA_TIME_IS_FLEXIBLE, false);
    }

    private NameableLocation findLocationOfVehicle(Vehicle vehicle) {
        // Returns the first location whose vehicle list contains the vehicle, compared by equals.
        // A vehicle listed at two locations therefore resolves to the earlier one.
        for (NameableLocation nameableLocation : getLocations()) {
            List<Vehicle> vehicles = nameableLocation.getLocation().getVehicles();
            if (vehicles.contains(vehicle)) {
                return nameableLocation;
            }
        }
        return NameableLocation.UNKNOWN_NAMEABLE_LOCATION;
    }

    /**
     * Builds the launch intent from SearchListActivityData, storing each value under the key that
     * the activity's getters read back.
     */
    public static class IntentBuilder {
        private final Context context;
        private final SearchListActivityData searchListActivityData;

        public IntentBuilder(Context context, SearchListActivityData searchListActivityData) {
            this.context = context;
            this.searchListActivityData = searchListActivityData;
        }

        public Intent build() {
            Intent intent = new Intent(context, SearchListActivity.class);
            // The cast makes putExtra store the list as a Serializable extra. If the list
            // implementation is not Serializable, the cast throws ClassCastException at run time.
            intent.putExtra(EXTRA_NAMEABLE_LOCATIONS, (Serializable) searchListActivityData.getLocations());
            intent.putExtra(EXTRA_START_TIME, searchListActivityData.getStartTime());
            intent.putExtra(EXTRA_END_TIME, searchListActivityData.getEndTime());
            intent.putExtra(EXTRA_SERVICE_TYPE, searchListActivityData.getServiceType());
            intent.putExtra(EXTRA_TIME_IS_FLEXIBLE, searchListActivityData.getTimeIsFlexible());
            return intent;
        }
    }
}
