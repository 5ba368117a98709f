/*
 * Shows one location's private directions and a button that opens its position in a maps app, then
 * loads the location's photos over the event bus. The location and title arrive in the Intent
 * written by the nested IntentBuilder; onCreate reads them and fills the directions once. On each
 * resume, if no photos have arrived yet, a LocationPhotosRequest is posted. The reply comes as a
 * LocationPhotosAvailable or LocationPhotosFailure event to the @Subscribe methods, which drop
 * events whose location id differs. Photos become thumbnails, and each one opens
 * LargeLocationPhotoActivity at its own index.
 */
package com.dranoza.dranoza.ui.shared.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosAvailable;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosEvent;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosFailure;
import com.dranoza.dranoza.events.locationphotos.LocationPhotosRequest;
import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import java.util.List;

import javax.inject.Inject;

public class LegacyLocationDetailsActivity extends BaseActivity {

    public static final String BUNDLE_LOCATION = "Location";
    public static final String BUNDLE_TITLE = "title";

    @Inject ImageHelper imageHelper;
    @Inject ExternalAppHelper externalAppHelper;

    private LocationDetails location;
    /**
     * Last photo result for this location; it stays null until one arrives. Once set, it stops
     * further requests on resume and supplies the list the thumbnails open.
     */
    private LocationPhotosAvailable photosAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(IntentBuilder.getTitle(getIntent()));
        setContentView(R.layout.activity_legacy_location_details);

        location = IntentBuilder.getLocation(getIntent());

        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestLocationPhotos();
    }

    @Subscribe
    public void onLocationPhotosAvailable(LocationPhotosAvailable photosAvailable) {
        // Events carry a location id, so replies meant for another location are ignored.
        if (matchesLoadedLocation(photosAvailable)) {
            this.photosAvailable = photosAvailable;
            updateLocationPhotos();
        }
    }

    @Subscribe
    public void onLocationPhotosFailure(LocationPhotosFailure locationPhotosFailure) {
        if (matchesLoadedLocation(locationPhotosFailure)) {
            // A failure leaves photosAvailable null, so the next onResume posts a new request.
            showMessage(locationPhotosFailure.getMessage());
        }
    }

    private void updateView() {
        // Show or hide directions
        String directions = location.getPrivateDirections();
        // Directions are HTML; when they are empty, the whole directions group is hidden rather
        // than shown blank.
        if (TextHelper.isEmpty(directions)) {
            findViewById(R.id.directions_group).setVisibility(View.GONE);
        } else {
            TextView directionsText = findViewById(R.id.directions);
            directionsText.setText(Html.fromHtml(directions));
        }

        findViewById(R.id.view_in_map).setOnClickListener(new DirectionsOnClickListener());
    }

    private void requestLocationPhotos() {
        // Requests only while nothing has arrived, so coming back to the screen after the photos
        // loaded posts nothing.
        if(photosAvailable == null) {
            getBus().post(new LocationPhotosRequest(location.getLocationId()));
        }
    }

    private void updateLocationPhotos() {
        // Clearing first means a repeated event replaces the thumbnails instead of appending
        // duplicates.
        removeAnyLoadedPhotos();
        int photoIndex = 0;
        for(String url : photosAvailable.getUrls()) {
            // The index follows list order from 0; for example, the third URL gets 2, which is the
            // page LargeLocationPhotoActivity opens for it.
            addSinglePhoto(url, photoIndex++);
        }
    }

    private void addSinglePhoto(String photoUrl, int photoIndex) {
        ImageView imageView = addNewImageView();
        imageView.setOnClickListener(new LocationPhotoOnClickListener(photoIndex));
        imageHelper.loadImage(imageView, photoUrl, R.drawable.image_placeholder_gray);
    }

    private ImageView addNewImageView() {
        ViewGroup imagesContainer = findImagesContainer();
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // container while returning the ImageView itself, which is then added explicitly.
        ImageView newImageView = (ImageView)getLayoutInflater().inflate(R.layout.item_location_photo, imagesContainer, false);
        imagesContainer.addView(newImageView);
        return newImageView;
    }

    private ViewGroup findImagesContainer() {
        return findViewById(R.id.location_images_layout);
    }

    private void removeAnyLoadedPhotos() {
        findImagesContainer().removeAllViews();
    }

    private boolean matchesLoadedLocation(LocationPhotosEvent locationPhotosEvent) {
        // equals is called on the event's id, so the event must carry a non-null id.
        return locationPhotosEvent.getLocationId().equals(location.getLocationId());
    }

    private class DirectionsOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            externalAppHelper.sendToMaps(location.getPosition());
        }
    }

    private class LocationPhotoOnClickListener implements View.OnClickListener {
        private final int photoIndex;

        public LocationPhotoOnClickListener(int photoIndex) {
            this.photoIndex = photoIndex;
        }

        @Override
        public void onClick(View v) {
            // Reads the list at click time; it matches the thumbnails, because
            // updateLocationPhotos rebuilds them whenever photosAvailable changes.
            List<String> photoUrls = photosAvailable.getUrls();
            Intent intent = new LargeLocationPhotoActivity.IntentBuilder(LegacyLocationDetailsActivity.this)
                .setPhotoUrls(photoUrls).setSelectedIndex(photoIndex)
                .build();
            startActivity(intent);
        }
    }

    /**
     * Builds the launch Intent and reads it back; build requires both a location and a title
     * resource id.
     */
    public static class IntentBuilder {
        private Context context;
        private int titleId;
        private LocationDetails location;

        public IntentBuilder(Context context) {
            this.context = context;
        }

        public static LocationDetails getLocation(Intent intent) {
            // Relies on the Intent having extras, which build always adds.
            return (LocationDetails) intent.getExtras().get(BUNDLE_LOCATION);
        }

        public static int getTitle(Intent intent) {
            // Returns a string resource id, which onCreate passes to setTitle.
            return intent.getExtras().getInt(BUNDLE_TITLE);
        }

        public IntentBuilder title(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public IntentBuilder location(LocationDetails location) {
            this.location = location;
            return this;
        }

        public Intent build() {
            validate();

            return new Intent(context, LegacyLocationDetailsActivity.class)
                .putExtra(BUNDLE_TITLE, titleId)
                .putExtra(BUNDLE_LOCATION, location);
        }

        private void validate() {
            if(location == null) {
                throw new IllegalArgumentException("You must provide a location");
            }
            // A title id of 0 counts as unset, because Android never assigns 0 as a resource id.
            if (titleId == 0) {
                throw new IllegalArgumentException("You must provide a title");
            }
        }
    }
}
