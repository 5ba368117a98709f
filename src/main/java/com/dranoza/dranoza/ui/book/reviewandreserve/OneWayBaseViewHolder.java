/*
 * Fills one location result card. The constructor binds the card's child views and sends
 * info-button clicks to the supplied listener. setDetails then copies distance, parking type, name
 * and description from a OneWayResult onto those views. The info button carries a
 * OneWayResultAction tag, so one shared listener can tell which location was asked about.
 * Subclasses reach the bound views and the last shown LocationDetails through protected fields.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.oneway.ParkingLocationHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.LocationDetails;
import com.dranoza.dranoza.model.OneWayResult;

public abstract class OneWayBaseViewHolder {
    public static final int TOUCH_AREA_INCREASE = 20;
    private ParkingLocationHelper parkingLocationHelper = new ParkingLocationHelper();

    protected final View.OnClickListener clickListener;
    protected final View view;
    protected Context context;
    protected LocationDetails locationDetails;

    @BindView(R.id.pick_me) TextView pickMe;
    @BindView(R.id.location_dist) TextView distance;
    @BindView(R.id.parking) TextView parking;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.location_description) TextView locationDescription;
    @BindView(R.id.info_button) ImageView infoButton;
    @BindView(R.id.result) LinearLayout result;
    @BindView(R.id.one_way_progress_bar) ProgressBar oneWayProgressBar;

    @BindView(R.id.one_way_summary) View summaryContainer;

    public OneWayBaseViewHolder(View.OnClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
        // Resolves every @BindView field from the given view. It must run before the next line,
        // which would otherwise call a method on a null infoButton.
        ButterKnife.bind(this, view);
        infoButton.setOnClickListener(clickListener);
    }

    public void setDetails(OneWayResult oneWayResult, GeoPosition position) {
        context = view.getContext();
        locationDetails = oneWayResult.getLocationDetails();
        distance.setText(parkingLocationHelper.getDistanceText(locationDetails, position, context));
        parking.setText(ParkingLocationHelper.parkingTypeToLocalisedText(context, locationDetails.getParking()));
        address.setText(locationDetails.getLocationName());
        locationDescription.setText(locationDetails.getLocationDescription());

        // The tag is replaced on each call, so a click always reports the location shown last.
        infoButton.setTag(new OneWayResultAction(OneWayResultAction.ActionType.INFO_REQUEST, locationDetails));

        // Shows the filled card and hides the progress bar that was visible while results loaded.
        result.setVisibility(View.VISIBLE);
        oneWayProgressBar.setVisibility(View.GONE);
    }
}
