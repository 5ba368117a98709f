/*
 * Operations that a screen drives on the vehicle for one trip: binding a trip and its view,
 * lifecycle calls, ride steps, honk, lock and unlock commands, and a busy query.
 */
package com.dranoza.dranoza.ui.drive;

import com.dranoza.dranoza.model.Trip;

public interface VehicleActions {

    void setViewForTrip(Trip trip, VehicleActionsView view);

    void start();

    void clearTrip();

    void resume();

    void suspend();

    void requestHonk();

    void requestStartRide();

    void initiateEndRide();

    void endRide();

    void requestLock();

    void requestUnlock();

    void requestPickupHonk();

    boolean isOperationInProgress();

}
