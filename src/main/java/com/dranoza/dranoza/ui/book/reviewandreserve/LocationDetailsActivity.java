/*
 * Shows one trip location: a fixed, non-interactive map zoomed to the spot with a parking marker,
 * then its address, description, HTML directions and a row of thumbnail photos. A button sends the
 * position to an external maps app and records a tracking event. The location arrives as a
 * serializable extra that IntentBuilder puts in the starting Intent. onCreate reads it before
 * requesting the map and filling the views, and onMapReady later uses it to place the camera.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import java8.util.stream.StreamSupport;

import javax.inject.Inject;

public class LocationDetailsActivity extends BaseActivity implements OnMapReadyCallback {
    public static final String EXTRA_LOCATION = "location";
    /**
     * Zoom level handed to the map helper when centering on the location.
     */
    public static final int PARKING_LEVEL_ZOOM = 18;

    @Inject MapHelper mapHelper;
    @Inject ImageHelper imageHelper;
    @Inject ExternalAppHelper externalAppHelper;
    @Inject MapLocationsManager locationsManager;
    @Inject Tracker tracker;

    @BindView(R.id.description) TextView description;
    @BindView(R.id.directions) TextView directions;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.thumbnails) ViewGroup thumbnailsContainer;

    private TripLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        setTitle(R.string.activity_location_details_title);

        // The extra must be present and hold a TripLocation; getExtras returns null when the
        // Intent has no extras, and this line would then throw.
        location = (TripLocation) getIntent().getExtras().getSerializable(EXTRA_LOCATION);

        // Uses the framework fragment manager, so the layout's map must be a platform MapFragment;
        // the map arrives later in onMapReady.
        MapFragment map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

        // The text views are filled right away and do not wait for the map.
        populateView();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mapHelper.moveCameraToLatLngWithZoom(map, location.getPosition(), PARKING_LEVEL_ZOOM);
        // Gestures are disabled after positioning, so the view stays fixed on the location.
        mapHelper.disableAllGestures(map);
        mapHelper.addParkingMarker(map, location.getPosition());
    }

    @OnClick(R.id.send_to_maps_button)
    void onSendToMap() {
        // The event is tracked before the external app is launched.
        tracker.track(Tracker.TrackingContext.LOCATION_DETAILS, Tracker.TrackableAction.SEND_TO_MAPS);
        externalAppHelper.sendToMaps(location.getPosition());
    }

    private void populateView() {
        // A location with an empty street address hides the address line instead of showing it.
        if (TextUtils.isEmpty(location.getStreetAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(location.getStreetAddress());
        }

        description.setText(location.getDescription());
        // Directions are HTML and render as styled text, while the address and description are set
        // as plain strings.
        directions.setText(Html.fromHtml(location.getDirections()));
        // One photo view is added per thumbnail URL, in list order.
        StreamSupport.stream(location.getThumbnailUrls()).forEach(this::loadImage);
    }

    private void loadImage(String thumbnailUrl) {
        // Inflated with attachToRoot false so the container's layout params apply, while addView
        // below does the actual attaching.
        ImageView thumbnailImage =
                (ImageView) getLayoutInflater().inflate(
                        R.layout.location_details_photo,
                        thumbnailsContainer,
                        false);
        imageHelper.loadImage(thumbnailImage, thumbnailUrl);
        thumbnailsContainer.addView(thumbnailImage);
    }

    public static class IntentBuilder {
        private Context context;
        private TripLocation location;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public IntentBuilder location(TripLocation location) {
            this.location = location;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, LocationDetailsActivity.class);
            // Stored under EXTRA_LOCATION, the key onCreate reads back.
            intent.putExtra(EXTRA_LOCATION, location);
            return intent;
        }
    }
}
