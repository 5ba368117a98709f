/*
 * Row view holder for a one-way result that routes taps on the summary and on the pick button to a
 * single listener. It tags both views with a SELECT_ADDRESS action, so the listener can tell what
 * was chosen.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;

import com.dranoza.dranoza.helpers.TouchDelegator;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.OneWayResult;

public class LocationViewHolder extends OneWayBaseViewHolder {

    public LocationViewHolder(View itemView, View.OnClickListener listener) {
        super(listener, itemView);

        summaryContainer.setOnClickListener(listener);
        pickMe.setOnClickListener(listener);
        // Enlarges the info button's touch area inside the row, using 20 as the extra size.
        TouchDelegator.addTouchDelegate(itemView, infoButton, 20);
    }

    @Override
    public void setDetails(OneWayResult result, GeoPosition currentPosition) {
        super.setDetails(result, currentPosition);

        // A new action is built on every bind, so the tags follow the result currently shown in
        // the row.
        OneWayResultAction action = new OneWayResultAction(OneWayResultAction.ActionType.SELECT_ADDRESS, locationDetails);
        summaryContainer.setTag(action);
        pickMe.setTag(action);
    }
}
