/*
 * Runs one vehicle command over Bluetooth Low Energy or through a cellular fallback, chosen per
 * trip. connectAndRun marks an operation in progress on the shared BleAndCellularVehicleActions.
 * If the trip supports BLE actions, it subscribes to a stream that reuses or opens a BLE
 * connection, waits for a connected state, runs the BLE action, and delivers its first result or
 * any error to the two handlers. Otherwise it runs the cellular Runnable. Instances are made only
 * through Builder, which copies its settings into a new handler, and any setting left unset stays
 * null.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;

import com.dranoza.dranoza.ble.BleState;
import com.dranoza.dranoza.ble.protocol.BleStatus;
import com.dranoza.dranoza.ble.services.BleFramework;
import com.dranoza.dranoza.model.Trip;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;

class VehicleActionHandler<T extends BleStatus> {

    /**
     * Time limit, counted from subscription, for connecting and receiving the action's first
     * result; when it is exceeded, a timeout error goes to bleErrorHandler.
     */
    static final int ACTION_TIMEOUT_SECONDS = 10;

    private Func0<Observable<T>> bleAction;
    private Runnable cellularAction;
    private Action1<Throwable> bleErrorHandler;
    private Action1<? super T> returnHandler;
    private Scheduler responseScheduler;
    private Scheduler timeoutScheduler;
    private BleFramework bleFramework;
    private Context context;
    private BleAndCellularVehicleActions vehicleActions;
    private Trip trip;

    private VehicleActionHandler(Context context) {
        this.context = context;
    }

    void connectAndRun() {
        vehicleActions.setOperationInProgress(true);

        // The subscription is passed to vehicleActions through addSubscription. When there is no
        // trip or no BLE support, the cellular action runs synchronously on the calling thread.
        if (trip != null && trip.supportsBleVehicleActions())
            vehicleActions.addSubscription(runAction().subscribe(returnHandler, bleErrorHandler));
        else
            cellularAction.run();
    }

    /**
     * filter drops states without a connection, so states emitted while connecting trigger
     * nothing. take(1) keeps only the first action result. Because timeout comes after take(1), it
     * bounds the whole wait from subscription until that result arrives, and the result is then
     * delivered on responseScheduler.
     */
    private Observable<T> runAction() {
        return getBleConnection()
            .filter(BleState::hasConnection)
            .flatMap(state -> bleAction.call())
            .take(1)
            .timeout(ACTION_TIMEOUT_SECONDS, TimeUnit.SECONDS, timeoutScheduler)
            .observeOn(responseScheduler);
    }

    private Observable<? extends BleState> getBleConnection() {
        // Checks BLE support again, so a trip without BLE data fails as an error instead of
        // starting a connection.
        if (!trip.supportsBleVehicleActions())
            return Observable.error(new RuntimeException("No Ble information in reservation"));

        BleState state = bleFramework.getState();

        // An existing connection is reused without reconnecting.
        if (state.hasConnection())
            return Observable.just(state);

        switch (state) {
            case BLE_CONNECTION_ERROR:
                // A failed connection is torn down before the error is reported, and the message
                // includes the framework's error code.
                bleFramework.disconnect();
                return Observable.error(new RuntimeException("ble connection error: "
                        + bleFramework.getBleErrorCode()));

            case BLE_NOT_AVAILABLE:
                return Observable.error(new RuntimeException("bluetooth not available"));

            // A connection attempt already under way is reported as an error; the handler does not
            // wait for it.
            case CONNECTING:
            case RECONNECTING:
                return Observable.error(new RuntimeException("connection in progress"));

            // Any other state opens a new connection for this trip, and the states it emits then
            // pass through the hasConnection filter in runAction.
            default:
                return bleFramework.connect(context, trip);
        }
    }


    /**
     * Each setter stores one value and returns the builder for chaining, and none of them checks
     * its argument.
     */
    static class Builder<T extends BleStatus> {
        private Func0<Observable<T>> bleAction;
        private Runnable cellularAction;
        private Action1<Throwable> bleErrorHandler;
        private Action1<T> returnHandler;
        private Scheduler responseScheduler;
        private Scheduler timeoutScheduler;
        private BleFramework bleFramework;
        private final Context context;
        private BleAndCellularVehicleActions vehicleActions;
        private Trip trip;

        Builder(Context context) {
            this.context = context;
        }

        Builder<T> bleAction(Func0<Observable<T>> action) {
            bleAction = action;
            return this;
        }

        Builder<T> cellularAction(Runnable action) {
            cellularAction = action;
            return this;
        }

        Builder<T> bleErrorHandler(Action1<Throwable> handler) {
            bleErrorHandler = handler;
            return this;
        }

        Builder<T> returnHandler(Action1<T> handler) {
            returnHandler = handler;
            return this;
        }

        Builder<T> timeoutScheduler(Scheduler scheduler) {
            timeoutScheduler = scheduler;
            return this;
        }

        Builder<T> bleFramework(BleFramework framework) {
            bleFramework = framework;
            return this;
        }

        Builder<T> vehicleActions(BleAndCellularVehicleActions actionInterface) {
            vehicleActions = actionInterface;
            return this;
        }

        Builder<T> trip(Trip trip) {
            this.trip = trip;
            return this;
        }

        Builder<T> responseScheduler(Scheduler scheduler) {
            responseScheduler = scheduler;
            return this;
        }


        /**
         * The returnHandler, typed Action1<T> here, fits the handler's Action1<? super T> field.
         */
        VehicleActionHandler<T> build() {
            VehicleActionHandler<T> handler = new VehicleActionHandler<>(context);
            handler.bleAction = bleAction;
            handler.cellularAction = cellularAction;
            handler.bleErrorHandler = bleErrorHandler;
            handler.returnHandler = returnHandler;
            handler.timeoutScheduler = timeoutScheduler;
            handler.bleFramework = bleFramework;
            handler.vehicleActions = vehicleActions;
            handler.trip = trip;
            handler.responseScheduler = responseScheduler;

            return handler;
        }
    }
}
