/*
 * Hosts the one-way drop-off picker. It builds a OneWayDropOffLocationsFragment from the launching
 * intent's search position, pickup location id and account id, then returns the location the user
 * picks to the caller as an activity result. The fragment reports back through the
 * OneWayPickerCallbacks methods: a selection sets RESULT_OK with the details and finishes, an info
 * request opens a details screen, and an empty first search finishes without setting a result.
 * When the map settles away from the on-screen pin, the fragment is asked to search the new
 * position. IntentBuilder and ResultIntentBuilder hold the extra keys for the inbound and outbound
 * intents.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.model.CameraPosition;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.map.MapCameraTracker;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.ui.shared.BaseActivity;
import com.dranoza.dranoza.ui.shared.location.LegacyLocationDetailsActivity;

import javax.inject.Inject;

public class OneWayDropOffLocationsActivity extends BaseActivity implements OneWayPickerFragment.OneWayPickerCallbacks {

    @Inject
    MapHelper mapHelper;

    private MapCameraTracker mapTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_single_fragment);
        setTitle(getString(R.string.one_way_locations_title));

        // On recreation the fragment manager restores the existing fragment. Adding one only on a
        // fresh start avoids a second copy in fragment_holder.
        if(savedInstanceState == null) {
            OneWayDropOffLocationsFragment oneWayDropOffLocationsFragment = OneWayDropOffLocationsFragment.newInstance(IntentBuilder.getLocation(getIntent()),
                    IntentBuilder.getPickupLocationId(getIntent()), IntentBuilder.getAccountId(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, oneWayDropOffLocationsFragment).commit();
        }
    }

    @Override
    protected void onPause() {
        // mapTracker is only set once setMapTracker is called, so it can still be null here.
        // Pending camera updates are dropped before the activity pauses.
        if(mapTracker != null) {
            mapTracker.cancelPendingMapUpdates();
        }
        super.onPause();
    }

    @Override
    public void refresh(LegacyMappingFragment mappingFragment) {
    }

    @Override
    public void onLocationSelected(LocationDetails location) {
        // Callers read the picked details back with ResultIntentBuilder.getLocationDetails, which
        // uses the same key.
        setResult(RESULT_OK, new ResultIntentBuilder().locationDetails(location).create());
        finish();
    }

    @Override
    public void onLocationInfoRequested(LocationDetails location) {
        startActivity(new LegacyLocationDetailsActivity.IntentBuilder(this).title(R.string.activity_drop_off_title).location(location).build());
    }

    @Override
    public void onNoResultsAvailable() {
       finish();
    }

    @Override
    public void onMapSettled(CameraPosition cameraPosition, boolean isOnScreenPin) {
        OneWayDropOffLocationsFragment fragment = findFragment();
        // Nothing happens when the pin is on screen or no fragment sits in fragment_holder.
        // Otherwise mapHelper converts the camera position to a GeoPosition, and the fragment
        // issues a fresh search.
        if (!isOnScreenPin && fragment != null) {
            fragment.updatePosition(mapHelper.getPositionFromCameraPosition(cameraPosition));
        }
    }

    @Override
    public void setMapTracker(MapCameraTracker mapTracker) {
        this.mapTracker = mapTracker;
    }


    private OneWayDropOffLocationsFragment findFragment() {
        return (OneWayDropOffLocationsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Override
    protected boolean usesActionbarLoadingIndicator() {
        return true;
    }

    public static class IntentBuilder {

        public static final String BUNDLE_SEARCH_LOCATION = "Location";
        public static final String BUNDLE_PICKUP_LOCATION = "PickupLocation";
        public static final String BUNDLE_ACCOUNT_ID = "AccountId";

        private Context context;
        private GeoPosition position;
        private String pickupLocationId;
        private String accountId;

        public static GeoPosition getLocation(Intent intent) {
            return (GeoPosition) intent.getExtras().get(BUNDLE_SEARCH_LOCATION);
        }

        public static String getPickupLocationId(Intent intent) {
            return intent.getStringExtra(BUNDLE_PICKUP_LOCATION);
        }

        public static String getAccountId(Intent intent) {
            return intent.getStringExtra(BUNDLE_ACCOUNT_ID);
        }

        public IntentBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public IntentBuilder searchPosition(GeoPosition position) {
            this.position = position;
            return this;
        }

        public IntentBuilder pickupLocationId(String pickupLocationId) {
            this.pickupLocationId = pickupLocationId;
            return this;
        }

        public IntentBuilder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * Extras are written under the BUNDLE_ constants that the static getters above read, so
         * keys and getters must stay in step.
         */
        public Intent build() {
            validate();

            return new Intent(context, OneWayDropOffLocationsActivity.class).
                    putExtra(BUNDLE_SEARCH_LOCATION, position).
                    putExtra(BUNDLE_PICKUP_LOCATION, pickupLocationId).
                    putExtra(BUNDLE_ACCOUNT_ID, accountId);

        }

        /**
         * Context, position and account id are required and throw IllegalArgumentException when
         * missing. pickupLocationId is not checked and may be null, in which case
         * getPickupLocationId returns null.
         */
        private void validate() {
            if (context == null) {
                throw new IllegalArgumentException("You must provide a context");
            }
            if (position == null) {
                throw new IllegalArgumentException("You must provide a position");
            }
            if (accountId == null) {
                throw new IllegalArgumentException("You must provide an account id");
            }
        }
    }

    public static class ResultIntentBuilder {

        public static final String BUNDLE_RESULT_LOCATION_DETAILS = "locationDetails";

        private LocationDetails locationDetails;

        public static LocationDetails getLocationDetails(Intent intent) {
            return (LocationDetails) intent.getSerializableExtra(BUNDLE_RESULT_LOCATION_DETAILS);
        }

        public ResultIntentBuilder locationDetails(LocationDetails locationDetails) {
            this.locationDetails = locationDetails;
            return this;
        }

        /**
         * If locationDetails was never set, the extra holds null and getLocationDetails returns
         * null.
         */
        public Intent create() {
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_RESULT_LOCATION_DETAILS, locationDetails);
            return intent;
        }
    }

}
