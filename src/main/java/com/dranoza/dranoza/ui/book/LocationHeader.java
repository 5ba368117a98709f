/*
 * Header above a location card that shows the location's description and walking time, and for
 * floating vehicles replaces the description with a reverse-geocoded street name. The owner must
 * call setView before setNameableLocation, since the latter writes to the bound views, and call
 * resume and pause to register the header on the event bus for geocode results. A floating
 * location posts a ReverseGeocodeRequest and shows a progress bar; the matching success or failure
 * event then fills in the name and reveals the details. The pending request is the shared state:
 * results that do not match it are ignored, and it is cleared once a result is applied.
 */
package com.dranoza.dranoza.ui.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.geo.GeocodeFailureResult;
import com.dranoza.dranoza.events.geo.GeocodeSuccessResult;
import com.dranoza.dranoza.events.geo.ReverseGeocodeRequest;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;

import javax.inject.Inject;

public class LocationHeader {

    @BindView(R.id.gutter)
    View gutter;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.location_details_container)
    LinearLayout locationDetailsContainer;
    @BindView(R.id.location_walking_time)
    TextView locationWalkingTimeView;
    @BindView(R.id.location_description)
    TextView locationDescriptionTextView;

    private final Bus bus;
    private final ResourceHelper resourceHelper;
    private final ButterKnifeWrapper butterKnifeWrapper;
    private final TimeHelper timeHelper;

    private NameableLocation nameableLocation;
    /**
     * The request currently awaiting an answer, or null when none is pending.
     */
    private ReverseGeocodeRequest reverseGeocodeRequest;

    @Inject
    LocationHeader(ResourceHelper resourceHelper, ButterKnifeWrapper butterKnifeWrapper, Bus bus,
                          TimeHelper timeHelper) {
        this.resourceHelper = resourceHelper;
        this.butterKnifeWrapper = butterKnifeWrapper;
        this.bus = bus;
        this.timeHelper = timeHelper;
    }

    public void resume() {
        bus.register(this);
    }

    public void pause() {
        bus.unregister(this);
    }

    public void setView(View view) {
        butterKnifeWrapper.bind(this, view);
    }

    @Subscribe public void onGeocodeSuccessResult(GeocodeSuccessResult result) {
        // Results for other headers' requests are ignored, since every registered subscriber on
        // the bus receives every result.
        if (!result.matchesRequestLocation(reverseGeocodeRequest)) { return; }
        final String displayText = result.getNamedLocation().getDisplayText();
        // Renames the location object that was passed in, so other holders of that same object see
        // the geocoded name.
        nameableLocation.setName(displayText);
        updateLocationDetails(displayText);
    }

    @Subscribe public void onGeocodeFailureResult(GeocodeFailureResult result) {
        if (!result.matchesRequestLocation(reverseGeocodeRequest)) { return; }
        // On failure a floating location falls back to the on-street-parking string; otherwise the
        // header text becomes empty.
        String onStreetParking = isServiceTypeFloating()
                ? resourceHelper.getString(R.string.on_street_parking)
                : "";
        updateLocationDetails(onStreetParking);
    }

    void setGutterWanted(boolean wanted) {
        gutter.setVisibility(wanted ? View.VISIBLE : View.GONE);
    }

    void setNameableLocation(NameableLocation nameableLocation) {
        this.nameableLocation = nameableLocation;
        // The description is written first; for floating locations it stays hidden behind the
        // progress bar and is then overwritten by the geocode result.
        String locationDescription = nameableLocation.getLocation().getDescription();
        locationDescriptionTextView.setText(locationDescription);
        updateWalkingTime(nameableLocation.getLocation().getWalkingTimeInSeconds());
        if (isServiceTypeFloating()) {
            reverseGeocodeLocationPosition();
        } else {
            reverseGeocodeRequest = null;
            progressBar.setVisibility(View.GONE);
            locationDetailsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateWalkingTime(Integer walkingTimeInSeconds) {
        // A null walking time hides the label instead of showing a value.
        if (walkingTimeInSeconds != null) {
            String friendlyWalkingTime = timeHelper.getFriendlyWalkingTime(walkingTimeInSeconds);
            locationWalkingTimeView.setText(friendlyWalkingTime);
            locationWalkingTimeView.setVisibility(View.VISIBLE);
        } else {
            locationWalkingTimeView.setVisibility(View.GONE);
        }
    }

    private void reverseGeocodeLocationPosition() {
        // INVISIBLE rather than GONE keeps the details' space in the layout while the progress bar
        // is showing.
        locationDetailsContainer.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The request is stored before posting so the result handlers can compare against it even
        // if the answer arrives during post.
        reverseGeocodeRequest = new ReverseGeocodeRequest(nameableLocation.getLocation().getPosition());
        bus.post(reverseGeocodeRequest);
    }

    private void updateLocationDetails(String locationName) {
        reverseGeocodeRequest = null;
        setHeaderAsLocationName(locationName);
        progressBar.setVisibility(View.GONE);
        locationDetailsContainer.setVisibility(View.VISIBLE);
    }

    private void setHeaderAsLocationName(String locationName) {
        locationDescriptionTextView.setText(locationName);
    }

    private boolean isServiceTypeFloating() {
        // Whether the location counts as floating is decided by its first vehicle alone; an empty
        // vehicle list fails here.
        return nameableLocation.getLocation().getVehicles().get(0).isBookableAsFloating();
    }
}
