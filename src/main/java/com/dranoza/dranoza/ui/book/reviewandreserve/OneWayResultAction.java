/*
 * Pairs a card action, either an info request or an address selection, with its location. View
 * holders store it as a click tag.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.model.LocationDetails;

public class OneWayResultAction {
    final ActionType type;
    final LocationDetails locationDetails;

    enum ActionType {
        INFO_REQUEST,
        SELECT_ADDRESS
    }

    public OneWayResultAction(ActionType type, LocationDetails locationDetails) {
        this.type = type;
        this.locationDetails = locationDetails;
    }
}
