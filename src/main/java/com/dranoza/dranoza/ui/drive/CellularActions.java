/*
 * Sends cellular vehicle commands (lock, unlock, start, honk, end) for the current trip as request
 * events on an Otto bus, and turns the matching success and failure events from that bus into
 * calls on a result listener. Each outcome is also recorded as an analytics event. Replies reach
 * this object only between resume() and suspend(), because Otto delivers events only to registered
 * subscribers, so resume must come before any request whose reply should be seen. Each request
 * carries the tripId held when it is posted. Failures are wrapped in CellularActionError types
 * before they reach the listener.
 */
package com.dranoza.dranoza.ui.drive;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.CellularActionError;
import com.dranoza.dranoza.events.CellularActionGeneralFailure;
import com.dranoza.dranoza.events.CellularActionInvalidAuthorizationError;
import com.dranoza.dranoza.events.HonkFailure;
import com.dranoza.dranoza.events.HonkRequest;
import com.dranoza.dranoza.events.HonkSuccess;
import com.dranoza.dranoza.events.LockFailure;
import com.dranoza.dranoza.events.LockRequest;
import com.dranoza.dranoza.events.LockSuccess;
import com.dranoza.dranoza.events.ReservationStartFailure;
import com.dranoza.dranoza.events.ReservationStartRequest;
import com.dranoza.dranoza.events.ReservationStartSuccess;
import com.dranoza.dranoza.events.RideEndFailure;
import com.dranoza.dranoza.events.RideEndRequest;
import com.dranoza.dranoza.events.RideEndSuccess;
import com.dranoza.dranoza.events.UnlockError;
import com.dranoza.dranoza.events.UnlockGeneralFailure;
import com.dranoza.dranoza.events.UnlockInvalidAuthorizationError;
import com.dranoza.dranoza.events.UnlockRequest;
import com.dranoza.dranoza.events.UnlockSuccess;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.tracking.AnswersEventsHelper;

public class CellularActions {
    private static final String TAG = "CellularActions";

    private final AnswersEventsHelper answersEventsHelper;
    private final Bus bus;
    private final LoggingHelper loggingHelper;
    private final LogHelper logHelper;
    private CellularActionResultListener resultListener;
    /**
     * Read by every make*Request method when it posts, so a later setTripId changes only the
     * requests posted after it.
     */
    private String tripId;

    public CellularActions(CellularActionResultListener resultListener,
                           Bus bus,
                           String tripId,
                           AnswersEventsHelper answersEventsHelper,
                           LogHelper logHelper,
                           LoggingHelper loggingHelper) {
        this.resultListener = resultListener;
        this.bus = bus;
        this.tripId = tripId;
        this.answersEventsHelper = answersEventsHelper;
        this.logHelper = logHelper;
        this.loggingHelper = loggingHelper;
    }

    public void resume() {
        bus.register(this);
    }

    /**
     * Should follow a matching resume(), since Otto rejects unregistering an object that is not
     * registered.
     */
    public void suspend() {
        bus.unregister(this);
    }

    /**
     * Every handler follows the same pattern: it logs an analytics event name with "SUCCESS" or
     * "FAIL", then forwards the matching VehicleAction to the listener. No handler compares the
     * event with tripId, so any result of that type on the bus is reported.
     */
    @Subscribe
    public void onCellularLockFailure(LockFailure error) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_LOCK_EVENT", "FAIL");
        logHelper.d(TAG, "Cellular lock failed: " + error);
        // Lock failures always arrive as a general failure; unlike unlock, there is no branch for
        // an authorization error.
        resultListener.cellularActionFailed(BleAndCellularVehicleActions.VehicleAction.LOCK, new CellularActionGeneralFailure(error.getError()));
    }

    @Subscribe
    public void onCellularUnlockSuccess(UnlockSuccess success) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_UNLOCK_EVENT", "SUCCESS");
        resultListener.cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction.UNLOCK);
    }

    @Subscribe
    public void onCellularUnlockFailure(UnlockError error) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_UNLOCK_EVENT", "FAIL");
        logHelper.d(TAG, "Cellular unlock failed: " + error);

        // Remains null when the UnlockError is neither of the two subtypes tested below, so in
        // that case the listener receives (UNLOCK, null).
        CellularActionError cellularActionError = null;
        if (error instanceof UnlockGeneralFailure) {
            cellularActionError = new CellularActionGeneralFailure(((UnlockGeneralFailure) error).getError());
        } else if (error instanceof UnlockInvalidAuthorizationError) {
            cellularActionError = new CellularActionInvalidAuthorizationError();
        }
        resultListener.cellularActionFailed(BleAndCellularVehicleActions.VehicleAction.UNLOCK, cellularActionError);
    }

    @Subscribe
    public void onCellularHonkSuccess(HonkSuccess success) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_HONK_EVENT", "SUCCESS");
        resultListener.cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction.HONK);
    }

    @Subscribe
    public void onCellularHonkFailure(HonkFailure failure) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_HONK_EVENT", "FAIL");
        logHelper.d(TAG, "Cellular honk failed");
        resultListener.cellularActionFailed(BleAndCellularVehicleActions.VehicleAction.HONK, new CellularActionGeneralFailure(failure.getError()));
    }

    @Subscribe
    public void onCellularStartSuccess(ReservationStartSuccess success) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_START_EVENT", "SUCCESS");
        // A start without confirmed unlock is still reported as a success; the mismatch is only
        // recorded as a logged exception, never thrown.
        if (!success.isVehicleUnlockedConfirmed()){
            loggingHelper.logException(new RuntimeException("Vehicle unlock not confirmed in ReservationStartSuccess"));
        }
        resultListener.cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction.START);
    }

    @Subscribe
    public void onCellularStartFailure(ReservationStartFailure failure) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_START_EVENT", "FAIL");
        logHelper.d(TAG, "Cellular start failed");
        resultListener.cellularActionFailed(BleAndCellularVehicleActions.VehicleAction.START, new CellularActionGeneralFailure(failure.getError()));
    }

    @Subscribe
    public void onCellularEndSuccess(RideEndSuccess success) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_END_EVENT", "SUCCESS");
        resultListener.cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction.END);
    }

    @Subscribe
    public void onCellularEndFailure(RideEndFailure error) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_END_EVENT", "FAIL");
        logHelper.d(TAG, "Cellular end failed: " + error);
        resultListener.cellularActionFailed(BleAndCellularVehicleActions.VehicleAction.END, new CellularActionGeneralFailure(error.getError()));
    }

    @Subscribe
    public void onCellularLockSuccess(LockSuccess success) {
        answersEventsHelper.logVehicleActionEvent("CELLULAR_LOCK_EVENT", "SUCCESS");
        resultListener.cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction.LOCK);
    }

    /**
     * Replies to requests already posted are unaffected, because the handlers do not check the
     * trip id.
     */
    void setTripId(String tripId) {
        this.tripId = tripId;
    }

    void makeCellularLockRequest() {
        logHelper.d(TAG, "Posting cellular lock request");

        // The listener is called only when a LockSuccess or LockFailure later reaches
        // onCellularLockSuccess or onCellularLockFailure on this bus.
        bus.post(new LockRequest(tripId));
    }

    void makeCellularUnlockRequest() {
        logHelper.d(TAG, "Posting cellular unlock request");

        bus.post(new UnlockRequest(tripId));
    }

    void makeCellularStartRequest() {
        logHelper.d(TAG, "Posting cellular start request");

        bus.post(new ReservationStartRequest(tripId));
    }

    void makeCellularHonkRequest() {
        logHelper.d(TAG, "Posting cellular honk request");

        bus.post(new HonkRequest(tripId));
    }

    void makeCellularEndRequest() {
        logHelper.d(TAG, "Posting cellular end request");

        bus.post(new RideEndRequest(tripId));
    }

    /**
     * The error given to cellularActionFailed is a CellularActionGeneralFailure, or a
     * CellularActionInvalidAuthorizationError for unlock, or null for an unlock failure of any
     * other UnlockError type.
     */
    interface CellularActionResultListener {
        void cellularActionSucceeded(BleAndCellularVehicleActions.VehicleAction action);

        void cellularActionFailed(BleAndCellularVehicleActions.VehicleAction action, CellularActionError error);
    }
}
