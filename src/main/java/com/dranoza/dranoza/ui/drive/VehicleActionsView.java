/*
 * Callbacks through which vehicle-command logic reports to the screen. They cover start, success
 * and failure notices for honk, lock, unlock, ending and cancelling a trip, and blocking
 * conditions such as ignition on or an open door. Others enable or disable the command controls.
 * Most failure callbacks take error text, and cancel failure takes the failure event. The two
 * confirmation methods deliver their Boolean answer asynchronously as an Observable.
 */
package com.dranoza.dranoza.ui.drive;

import com.dranoza.dranoza.events.CancelFailure;

import rx.Observable;

public interface VehicleActionsView {

    // honk interactions
    void notifyHonkingOperationStarted();
    void notifyHonkSuccess();
    void notifyHonkFailure(String bleError);

    // lock interactions
    void notifyLockingOperationStarted();
    void notifyLockSuccess();
    void notifyLockIgnitionOn();
    void notifyLockOpenDoor();
    void notifyLockFailure(String bleError);

    // end interactions
    void notifyEndSuccess();
    void notifyShowDamageReportButton(boolean requiresDamageReport);
    void notifyEndFailure(String bleError);
    void notifyOutOfHomeZone();
    void notifyEndIgnitionOn();
    void notifyEndOpenDoor();
    void notifyPenaltyFailure(String error);


    //cancel interactions
    void notifyCancelSuccess();
    void notifyCancelFailure(CancelFailure event);

    // unlock interactions
    void notifyUnlockFailure(String bleError);
    void notifyUnlockingOperationStarted();
    void notifyUnlockSuccess();

    // UI and error management
    void enableCarCommandsUi();
    void notifyNoLongerBusy();
    void notifyBusy();
    void disableCarCommandsUi();
    void setActionControlsEnabled(boolean enabled);
    void promptForBle();
    void enableHonkUi(boolean enable);
    void enableLockUi(boolean enable);
    void enableUnlockUi(boolean enable);
    void notifyConnectingInProgress();
    void notifyKeyNotInVehicle();
    void notifyDoorsUnlocked();
    void notifyActionFailed(int reason);
    void hideNotification();
    void notifyActionStarted();
    void verifyBirthdate();

    /**
     * Both confirmations return an Observable instead of a plain boolean, so the answer can arrive
     * after the call returns.
     */
    Observable<Boolean> requestEndTripConfirmationInZone();
    Observable<Boolean> requestEndTripConfirmation();
}
