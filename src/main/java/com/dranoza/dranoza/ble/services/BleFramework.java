/*
 * Drives the Bluetooth link to a reserved car and publishes its progress as BleState values in a
 * BehaviorRelay. connect stores the trip and starts the scanning service, and CarFindingReceiver
 * reacts to the found or timed-out broadcasts. When a car is found, it binds BleService through
 * BleServiceConnection, and the service then reports readiness back through
 * onBleReadinessStateChange, which syncs the trip before reporting CONNECTED. Lock, unlock, honk,
 * end and status requests go through the bound bleService, so they need a found and connected car.
 * BluetoothAvailableListener re-runs connect when the adapter turns on and tears everything down
 * when it turns off, and the shared trip field decides which state each path emits.
 */
package com.dranoza.dranoza.ble.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.dranoza.dranoza.annotations.ApplicationContext;
import com.dranoza.dranoza.ble.BleRide;
import com.dranoza.dranoza.ble.BleState;
import com.dranoza.dranoza.ble.CarStatus;
import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.ble.protocol.BleActionStatus;
import com.dranoza.dranoza.ble.protocol.Characteristic;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.Trip;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Singleton
public class BleFramework implements BleRide, BleService.BleServiceReadyForUseListener {
    private static final String TAG = BleFramework.class.getSimpleName();
    /**
     * Registered only in onBleReady and unregistered on the connecting, reconnecting and
     * not-scanning transitions, so ACL drops are handled only while a link is ready.
     */
    final static IntentFilter ACL_DISCONNECT_INTENT_FILTER = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

    /**
     * Used once the vehicle is picked up: a connect at 10:00 then scans until 11:00 instead of
     * until the hold expires.
     */
    final static int FIND_AGAIN_SCAN_MAX_MINUTES = 60;

    private final RegistrationCredentialsHelper registrationCredentialsHelper;
    private final RideNotificationManager rideNotificationManager;
    private final BleHelper bleHelper;
    private final ServiceNavigator serviceNavigator;
    private final TimeHelper timeHelper;

    /**
     * Set in onServiceConnected and cleared in unbindService; null until a car has been found and
     * the service bound, which command and status calls depend on.
     */
    BleService bleService;
    /**
     * Current reservation; null means none, and the state setters map null to NO_RESERVATION.
     */
    Trip trip;

    final BroadcastReceiver foundCarReceiver;
    /**
     * Latest value is the current state returned by getState; every transition is pushed through
     * call().
     */
    BehaviorRelay<BleState> stateRelay;

    BroadcastReceiver disconnectListener;

    private ServiceNavigator.BoundServiceConnection bleServiceConnection;
    /**
     * Trip that last synced successfully, compared in onBleReady so a reconnect with the same trip
     * skips the SYNC command.
     */
    private Trip syncedTrip;
    private BluetoothAvailableListener bluetoothAvailableListener;

    /**
     * Error code from the last ERROR_STATE transition.
     */
    private int bleErrorCode;

    @Inject
    public BleFramework(ServiceNavigator serviceNavigator,
                        RideNotificationManager rideNotificationManager,
                        BleHelper bleHelper,
                        TimeHelper timeHelper
    ) {
        this.serviceNavigator = serviceNavigator;
        this.rideNotificationManager = rideNotificationManager;
        this.registrationCredentialsHelper = bleHelper.getRegistrationCredentialsHelper();
        this.bleHelper = bleHelper;
        this.timeHelper = timeHelper;
        this.foundCarReceiver = new CarFindingReceiver();
        // Seeded so getState always has a value and new subscribers immediately receive the
        // current state.
        this.stateRelay = BehaviorRelay.create(BleState.NO_RESERVATION); // representative of initial state
        this.stateRelay.subscribe(s -> Log.d(TAG, "Blestate: " + s));
        // Every emitted state is checked by updateNotification, so pushing RIDING anywhere
        // switches the service notification.
        this.stateRelay.subscribe((s) -> {
            BleFramework.this.updateNotification(s);
        });
        // DisconnectListener is a static class, so it gets the framework passed in explicitly.
        this.disconnectListener = new DisconnectListener(this);
    }

    /**
     * Gets into scanning mode with the trip reservation.
     *
     * @param trip the Trip to scan for
     * @return an observable of the state
     */
    @Override
    public synchronized Observable<BleState> connect(@ApplicationContext Context applicationContext, Trip trip) {
        Log.d(TAG, "connect(). reservation: " + trip.getCarImei());
        // The trip is stored even when scanning does not start, so a later Bluetooth ON event can
        // reconnect with it.
        this.trip = trip;
        BleState state = this.getState();
        // Scanning starts only from states that allow a new connection; otherwise the relay is
        // returned with its state unchanged.
        if (state.newConnectionCanBeMade()) {
            DateTime scanEndTime = getScanEndTime(trip);
            startScanning(applicationContext, scanEndTime);
        } else {
            Log.d(TAG, "connect() called, but ble not available for use. Currently: " + this.getState());
        }
        return this.stateRelay.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Intentional disconnection, clear the ble connection, but not the reservation. close the gatt if we are connected.
     *
     * @return an observable of the state
     */
    @Override
    public synchronized Observable<BleState> disconnect() {
        BleState state = this.getState();
        Log.d(TAG, "Disconnect BLE when is state: " + state);

        // The GATT is closed before unbinding because unbindService nulls bleService, after which
        // closeGatt would do nothing.
        closeGatt();
        unbindService();
        // BLE_NOT_AVAILABLE is kept so that stopBle, called after Bluetooth turns off, does not
        // overwrite it with a reservation state.
        if (this.getState() != BleState.BLE_NOT_AVAILABLE) {
            this.setNotScanningStateAccordingToReservation();
        }

        return this.stateRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BleState> cancel(Context applicationContext) {
        Log.d(TAG, "Cancel");
        // During a ride the reservation is kept; otherwise scanning is cancelled and the trip
        // cleared.
        if (this.getState() != BleState.RIDING) {
            this.serviceNavigator.cancelFindingReservedCar();
            Log.d(TAG, "cancel: clearing reservation");
            this.removeTripHandling(applicationContext);

        }
        return this.stateRelay.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BleActionStatus> unlock() {
        // Sends the current trip's data with the registration token, maps the raw reply to a
        // status, and logs errors while still passing them on.
        return unlock(trip).map(BleActionStatus::fromResponse).doOnError((throwable) -> Log.d(TAG, "unlock error: " + throwable.getMessage())).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BleActionStatus> lock() {
        return lock(trip).map(BleActionStatus::fromResponse).doOnError((throwable) -> Log.d(TAG, "lock error: " + throwable.getMessage())).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BleActionStatus> end(Context applicationContext) {
        // The sequence is lock, then end only if lock succeeded; the mapped reply is either the
        // end reply or the failed lock reply.
        return end(trip).map(BleActionStatus::fromResponse).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BleActionStatus> honk() {
        return honk(trip).map(BleActionStatus::fromResponse).doOnError((throwable) -> Log.d(TAG, "honk error: " + throwable.getMessage())).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CarStatus> getCarStatus() {
        // Reads the STATUS characteristic from the bound service and parses each reply into a
        // CarStatus.
        return this.bleService.getData(Characteristic.STATUS).map(CarStatus::parse).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public BleState getState() {
        return this.stateRelay.getValue();
    }

    @Override
    public Observable<BleState> listen(Context applicationContext) {
        // The adapter receiver is registered only once, and registering it applies the current
        // adapter state at once.
        this.listenToBluetoothAdapterChanges(applicationContext);
        return this.stateRelay.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the handler for ride end cancel
     */
    @Override
    public void clearTrip(@ApplicationContext Context context) {
        this.removeTripHandling(context);
    }

    /**
     * Handle changes in ble state
     */
    @Override
    public void onBleReadinessStateChange(BleService.BleReadiness transition, int errorState) {
        Log.d(TAG, "ble readiness " + transition );
        // Translates service readiness into framework states; each case applies the trip and
        // Bluetooth-availability checks of its setter.
        switch (transition) {
            case BLE_IDLE:
                setNotScanningStateAccordingToReservation();
                break;
            case BLE_READY:
                onBleReady();
                break;
            case BLE_CONNECTING:
                setConnectingState();
                break;
            case BLE_RECONNECT_REQUIRED:
                setReconnectingState();
                break;
            case ERROR_STATE:
                // The code is stored before the state is emitted, so subscribers reacting to
                // BLE_CONNECTION_ERROR can read it.
                this.bleErrorCode = errorState;
                this.stateRelay.call(BleState.BLE_CONNECTION_ERROR);
                break;
        }

    }

    public int getBleErrorCode() {
        return this.bleErrorCode;
    }

    /**
     * Recalculate notification to include riding now
     */
    public void onRideStart() {
        // Emitting RIDING also moves the service to the foreground with the ride-in-progress
        // notification via the constructor subscription.
        this.stateRelay.call(BleState.RIDING);
    }

    /**
     * Sets handlers to clear notification and be ready for next reservation
     */
    public void onRideEnd(Context context) {
        this.removeTripHandling(context);
    }

    void stopBle() {
         Log.d(TAG, "Stop BLE");
        // Scanning is stopped first, then any GATT connection and service binding are released
        // through disconnect.
        this.serviceNavigator.cancelFindingReservedCar();
        this.disconnect();
    }

    void handleDisconnection() {
        // Called by DisconnectListener when an ACL disconnect broadcast arrives.
        this.bleService.handleLostConnection();
    }

    private void setReconnectingState() {
        this.unregisterDisconnectListener();
        // Without a trip there is nothing to reconnect to, so the state falls back to
        // NO_RESERVATION.
        this.stateRelay.call(trip==null ? BleState.NO_RESERVATION : BleState.RECONNECTING);
    }

    private void onBleReady() {
        // check sync otherwise connect
        if (this.trip.equals(this.syncedTrip)) {
            this.stateRelay.call(BleState.CONNECTED);
        } else {
            this.sync(this.trip).subscribe(this::syncSuccess, this::syncFailed);
        }
        Log.d(TAG, "Registering disconnect listener");
        // Registered on every ready transition and removed on the other transitions, so drops are
        // watched only while ready.
        this.serviceNavigator.registerLocalReceiver(this.disconnectListener, ACL_DISCONNECT_INTENT_FILTER);
    }

    private void syncFailed(Throwable e) {
        Log.d(TAG, "Sync failed " + e.getMessage());
        this.stateRelay.call(BleState.BLE_CONNECTION_ERROR);
    }

    private void syncSuccess(byte[] data){
        // The state is emitted before syncedTrip is recorded.
        this.stateRelay.call(BleState.CONNECTED);
        this.syncedTrip = this.trip;
    }

    private void listenToBluetoothAdapterChanges(Context applicationContext) {
        // Created once and reused, so stopListening unregisters the same receiver instance that
        // was registered.
        if (this.bluetoothAvailableListener == null) {
            this.bluetoothAvailableListener = new BluetoothAvailableListener();
        }
        this.bluetoothAvailableListener.startListening(applicationContext);
    }

    private void setConnectingState() {
        this.unregisterDisconnectListener();
        // No trip gives NO_RESERVATION; with a trip, BLE_NOT_AVAILABLE is left in place rather
        // than replaced by CONNECTING.
        if (this.trip == null) {
            this.stateRelay.call(BleState.NO_RESERVATION);
        } else if (this.getState() != BleState.BLE_NOT_AVAILABLE) {
            this.stateRelay.call(BleState.CONNECTING);
        }
    }

    private void unregisterDisconnectListener() {
        Log.d(TAG, "Unregistering disconnect listener");
        this.serviceNavigator.unregisterLocalReceiver(this.disconnectListener);
    }

    private void unbindService() {
        if (this.bleService != null) {
            // Passing true also removes the foreground notification.
            this.bleService.stopForeground(true);
            // The unbind result is only logged; bleService is nulled either way.
            if (this.serviceNavigator.bleServiceUnbind(this.bleServiceConnection)) {
                Log.d(TAG, "unbound bleService");
            }
            this.bleService = null;
        }
    }

    private void closeGatt() {
        if (this.bleService != null) {
            this.bleService.closeBleConnection();
        }
    }

    private DateTime getScanEndTime(Trip trip) {
        // Picked up means now plus FIND_AGAIN_SCAN_MAX_MINUTES; otherwise scanning runs until the
        // trip's hold expiration time.
        return isVehiclePickedUp() ? this.timeHelper.getCurrentDateTime().plusMinutes(FIND_AGAIN_SCAN_MAX_MINUTES) : trip.getHoldExpirationTime().get();
    }

    private boolean isVehiclePickedUp() {
        return this.bleHelper.getSavedFloatingReservationHelper().getReservationPickedUpState();
    }

    private void setNotScanningStateAccordingToReservation() {
        this.unregisterDisconnectListener();
        // With a trip the state is RESERVATION_HELD_NOT_SCANNING; without one it is
        // NO_RESERVATION.
        this.stateRelay.call(trip==null ? BleState.NO_RESERVATION : BleState.RESERVATION_HELD_NOT_SCANNING);
    }

    private void removeTripHandling(Context applicationContext) {
        // Emitting NO_RESERVATION first makes CarFindingReceiver ignore any late found-car
        // broadcast.
        this.stateRelay.call(BleState.NO_RESERVATION);
        // Clearing the trip before stopBle matters because disconnect re-emits a state from trip,
        // and a null trip keeps it NO_RESERVATION.
        this.trip = null;
        this.stopBle();
        if (this.bluetoothAvailableListener != null) {
            this.bluetoothAvailableListener.stopListening(applicationContext);
        }
    }

    private Observable<byte[]> sendCommand(Characteristic command, byte[] data) {
        return this.bleService.sendCommand(command, data);
    }

    private void startScanning(Context applicationContext, DateTime scanEndTime) {
        // The receiver is registered before the finding service starts, so a quick found or
        // timeout broadcast is not missed.
        if (this.bleHelper.canUseBle(applicationContext)) {
            Log.d(TAG, "Start scanning");
            registerCarFindingReceiver();
            this.stateRelay.call(BleState.SCANNING);
            // The end time is passed as epoch millis along with the picked-up flag.
            this.serviceNavigator.startFindingReservedCar(trip, scanEndTime.getMillis(), isVehiclePickedUp());
        } else {
            Log.d(TAG, "BLE not available");
            this.stateRelay.call(BleState.BLE_NOT_AVAILABLE);
        }
    }

    private Observable<byte[]> sync(Trip trip) {
        Log.d(TAG, "sending sync");
        return this.sendCommand(Characteristic.SYNC, trip.bluetoothSyncData());
    }

    private Observable<byte[]> unlock(Trip trip) {
        // The token is read fresh for each command and combined with the trip data.
        String token = this.registrationCredentialsHelper.readRegistrationToken();
        return sendCommand(Characteristic.UNLOCK, trip.getBleData(token));
    }

    private Observable<byte[]> lock(Trip trip) {
        String token = this.registrationCredentialsHelper.readRegistrationToken();
        return sendCommand(Characteristic.LOCK, trip.getBleData(token));
    }

    private Observable<byte[]> honk(Trip trip) {
        String token = this.registrationCredentialsHelper.readRegistrationToken();
        return sendCommand(Characteristic.HONK, trip.getBleData(token));
    }

    private Observable<byte[]> end(Trip trip) {
        String token = this.registrationCredentialsHelper.readRegistrationToken();
        // flatMap chains the END command after the LOCK reply arrives.
        return sendCommand(Characteristic.LOCK, trip.getBleData(token))
                .flatMap(data -> endIfLockedOk(data, trip));
    }

    private Observable<byte[]> endIfLockedOk(byte[] data, Trip trip) {
        BleActionStatus bleActionStatus = BleActionStatus.fromResponse(data);
        // Only a successful lock sends END; otherwise the lock reply is passed through so the
        // caller sees the failed status.
        if (bleActionStatus.wasSuccessful()) {
            String token = this.registrationCredentialsHelper.readRegistrationToken();
            return sendCommand(Characteristic.END, trip.getBleData(token));
        }
        return Observable.just(data);
    }


    private void registerCarFindingReceiver() {
        // The same receiver is registered for both the found and the timed-out filters.
        this.serviceNavigator.registerLocalReceiver(foundCarReceiver, ReservedCarFindingService.FOUND_RESERVED_CAR_INTENT_FILTER);
        this.serviceNavigator.registerLocalReceiver(foundCarReceiver, ReservedCarFindingService.FINDING_TIMED_OUT_INTENT_FILTER);
    }

    private void updateNotification(BleState state) {
        // Only RIDING changes the notification; other states leave it as set by
        // BleServiceConnection.
        if (state == BleState.RIDING) {
            this.rideNotificationManager.moveServiceToForegroundWithRideInProgressNotification(this.bleService);
        }
    }

    /**
     * Listens for bluetooth adapter enablement
     */
    class BluetoothAvailableListener extends BroadcastReceiver {
        /**
         * Maps adapter state constants to names, used only for log text.
         */
        private final SparseArray<String> stateToString = new SparseArray<>();
        /**
         * Guards against registering twice and against unregistering a receiver that Android does
         * not have registered, which would throw.
         */
        private boolean isRegistered;

        public BluetoothAvailableListener() {
            stateToString.put(BluetoothAdapter.STATE_CONNECTED, "CONNECTED");
            stateToString.put(BluetoothAdapter.STATE_CONNECTING, "CONNECTING");
            stateToString.put(BluetoothAdapter.STATE_DISCONNECTED, "DISCONNECTED");
            stateToString.put(BluetoothAdapter.STATE_DISCONNECTING, "DISCONNECTING");
            stateToString.put(BluetoothAdapter.STATE_ON, "ON");
            stateToString.put(BluetoothAdapter.STATE_OFF, "OFF");
            stateToString.put(BluetoothAdapter.STATE_TURNING_ON, "TURNING_ON");
            stateToString.put(BluetoothAdapter.STATE_TURNING_OFF, "TURNING_OFF");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntentReceived(context, intent);
        }

        public void startListening(Context applicationContext) {
            if (!this.isRegistered) {
                // Using the application context means registration is not tied to a shorter-lived
                // component, and stopListening unregisters from the same context.
                applicationContext = applicationContext.getApplicationContext();

                // ACTION_STATE_CHANGED is a sticky broadcast, so registration returns the last
                // state intent, which is handled right away.
                Intent current = applicationContext.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                this.isRegistered = true;

                if (current != null) {
                    handleIntentReceived(applicationContext, current);
                }
            }
        }

        void stopListening(Context applicationContext) {
            if (this.isRegistered) {
                applicationContext = applicationContext.getApplicationContext();
                unregisterBroadcastReceiver(applicationContext);

            }
        }

        private void unregisterBroadcastReceiver(Context applicationContext) {
            applicationContext.unregisterReceiver(this);
            this.isRegistered = false;
        }

        private void handleIntentReceived(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 stands for a missing extra; it matches neither ON nor OFF and is only logged.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                Log.d(TAG, "BluetoothAdapter " + bluetoothAdapterStateString(state));
                if (state == BluetoothAdapter.STATE_ON) {
                    // The state is first reset to not scanning, so the following connect starts
                    // from a state where scanning can begin.
                    setNotScanningStateAccordingToReservation();
                    if (BleFramework.this.trip != null) {
                        Log.d(TAG, "- have reservation, so re connect");
                        BleFramework.this.connect(context, BleFramework.this.trip);
                    } else {
                        Log.d(TAG, "- no current reservation");
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    Log.d(TAG, "Stopping ble");
                    // BLE_NOT_AVAILABLE is set before stopBle, and disconnect then leaves it
                    // unchanged.
                    BleFramework.this.stateRelay.call(BleState.BLE_NOT_AVAILABLE);
                    BleFramework.this.stopBle();
                }
            }
        }

        private String bluetoothAdapterStateString(final int state) {
            String name = stateToString.get(state);

            // Unknown values are logged as a number, for example -1 gives "state -1".
            return name == null ? "state " + Long.toString(state) : name;
        }
    }

    /**
     * Receives the car finding broadcasts from ReservedCarFindingService
     */
    class CarFindingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dranoza.ble.FINDING_TIMED_OUT_ACTION")) {
                Log.d(TAG, "Finding timed out");
                // A timeout only reports that the reservation is still held without scanning.
                BleFramework.this.stateRelay.call(BleState.RESERVATION_HELD_NOT_SCANNING);
            } else if (action.equals("com.dranoza.ble.FOUND_RESERVED_CAR_ACTION") && haveReservation()) {
                Log.d(TAG, "Found car");
                // Unregistering stops further found broadcasts from binding the service again.
                BleFramework.this.serviceNavigator.unregisterLocalReceiver(this);
                String deviceId = intent.getStringExtra("DEVICE_ID_EXTRA");

                BleFramework.this.stateRelay.call(BleState.CONNECTING);
                this.startBleService(deviceId);
            }
        }

        private void startBleService(String deviceId) {
            // The connection is kept on the framework so unbindService can pass the same object to
            // bleServiceUnbind.
            BleFramework.this.bleServiceConnection = new BleServiceConnection(deviceId);
            BleFramework.this.serviceNavigator.bleServiceBind(BleFramework.this.bleServiceConnection);
        }

        private boolean haveReservation() {
            return BleFramework.this.stateRelay.getValue() != BleState.NO_RESERVATION;
        }
    }

    /**
     *  Connects this to the ble services
     */
    private class BleServiceConnection implements ServiceNavigator.BoundServiceConnection {
        private final String deviceId;
        private boolean bound;

        BleServiceConnection(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            this.bound = true;
            // The binder is the service's local binder, so the service object is used directly.
            BleFramework.this.bleService = ((BleService.LocalBinder) iBinder).getService();
            // The framework is passed as the readiness listener, so later transitions arrive in
            // onBleReadinessStateChange.
            if (BleFramework.this.bleService.establishBrainConnection(this.deviceId, BleFramework.this)) {

                // A picked-up vehicle gets the ride-in-progress notification; otherwise the
                // reservation-held notification shows the hold expiration.
                if(BleFramework.this.isVehiclePickedUp()) {
                    BleFramework.this.rideNotificationManager.moveServiceToForegroundWithRideInProgressNotification(BleFramework.this.bleService);
                } else {
                    BleFramework.this.rideNotificationManager.moveServiceToForegroundWithReservationHeldNotification(BleFramework.this.bleService, BleFramework.this.trip.getHoldExpirationTime().get());
                }

                Log.d(TAG, "ble service running");
            } else {
                Log.d(TAG, "Cannot connect to ble. Is it enabled?");
                // On failure, the same path as a BLE_CONNECTING transition runs, setting
                // CONNECTING or NO_RESERVATION, and the service is then unbound.
                onBleReadinessStateChange(BleService.BleReadiness.BLE_CONNECTING, 0);
                Log.d(TAG, "Unbind bleService");
                BleFramework.this.serviceNavigator.bleServiceUnbind(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            this.bound = false;
            Log.d(TAG, "ble service disconnect");
        }

        @Override
        public boolean isBound() {
            return this.bound;
        }

        @Override
        public void setBound(boolean bound) {
            this.bound = false;
        }
    }

    /**
     * Listens for bluetooth disconnect and signals the ble framework to handle it.
     */
    static class DisconnectListener extends BroadcastReceiver {

        private final static String TAG = "BleFramework$DisconnectListener";
        /**
         * The enclosing framework is held explicitly because this nested class is static.
         */
        private BleFramework bleFramework;

        public DisconnectListener(BleFramework bleFramework) {
            this.bleFramework = bleFramework;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACL disconnects trigger handling; other actions are logged.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                Log.d(TAG, "Acl Disconnected");
                this.bleFramework.handleDisconnection();
            } else {
                Log.d(TAG, "Received unexpected action " + intent.getAction());
            }
        }

    }
}
