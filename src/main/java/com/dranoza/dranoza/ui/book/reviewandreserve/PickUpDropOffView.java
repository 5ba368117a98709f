/*
 * Shows the pick-up and drop-off rows. The constructor inflates the row layout into this
 * FrameLayout and binds its child views, and the setters then fill in the two addresses. The setup
 * methods change the look for each trip type: round trips hide the drop-off row and retitle the
 * pick-up row, floating trips show a blue pin with on-street zone text, and one-way trips switch
 * to an orange pin.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoza.dranoza.R;

public class PickUpDropOffView extends FrameLayout {

    @BindView(R.id.pick_up_title) TextView pickUpTitle;
    @BindView(R.id.drop_off_location) TextView dropOffLocation;
    @BindView(R.id.pick_up_location) TextView pickUpLocation;
    @BindView(R.id.drop_off_pin) ImageView dropOffPin;
    @BindView(R.id.drop_off_view) View dropOffView;

    public PickUpDropOffView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pick_up_drop_off_layout_item, this);
        ButterKnife.bind(this);
    }

    public void setDropOffLocation(String location) {
        dropOffLocation.setText(location);
    }

    public void setDropOffPinForOneWay() {
        dropOffPin.setImageResource(R.drawable.ic_drop_off_pin_small_orange);
    }

    public void setPickUpLocation(String location) {
        pickUpLocation.setText(location);
    }

    public void setupForRoundTrip() {
        dropOffView.setVisibility(View.GONE);
        pickUpTitle.setText(R.string.pick_up_and_drop_off);
    }

    public void setupForFloating() {
        dropOffPin.setImageResource(R.drawable.ic_drop_off_pin_small_blue);
        dropOffLocation.setText(R.string.on_street_in_zone);
    }
}
