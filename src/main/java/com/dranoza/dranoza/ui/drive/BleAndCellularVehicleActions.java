/*
 * Runs vehicle commands (unlock, start ride, lock, honk, end ride) for one trip, trying BLE first
 * through VehicleActionHandler and falling back to CellularActions, then reports each outcome to a
 * VehicleActionsView. setViewForTrip must come first, because it stores the trip and view and
 * builds every handler that the request methods run. resume registers on the Otto bus for cancel
 * events. suspend unregisters, drops all Rx subscriptions and nulls the view. A single
 * operationInProgress flag blocks new requests in tryDoRequest; this class itself only ever clears
 * it, on success, failure, cancel, confirmation refusal and some BLE state changes.
 */
package com.dranoza.dranoza.ui.drive;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ble.BleState;
import com.dranoza.dranoza.ble.CarStatus;
import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.protocol.BleActionStatus;
import com.dranoza.dranoza.ble.protocol.BleProtocolException;
import com.dranoza.dranoza.ble.services.BleFramework;
import com.dranoza.dranoza.events.CancelFailure;
import com.dranoza.dranoza.events.CancelSuccess;
import com.dranoza.dranoza.events.CellularActionError;
import com.dranoza.dranoza.events.CellularActionGeneralFailure;
import com.dranoza.dranoza.events.CellularActionInvalidAuthorizationError;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.tracking.AnswersEventsHelper;

import java8.util.Optional;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BleAndCellularVehicleActions implements CellularActions.CellularActionResultListener, VehicleActions {
    /**
     * These wrap a BLE failure cause in a RuntimeException for loggingHelper. The first three are
     * package-visible.
     */
    static final String BLE_START_FAILED = "Ble Start Failed";
    static final String BLE_LOCK_FAILED = "Ble Lock Failed";
    static final String BLE_UNLOCK_FAILED = "Ble Unlock Failed";
    private static final String BLE_END_FAILED = "Ble End Failed";
    private static final String BLE_HONK_FAILED = "Ble Honk Failed";
    private static final String TAG = BleAndCellularVehicleActions.class.getSimpleName();
    private static final String OPERATION_ALREADY_IN_PROGRESS = "operation already in progress";
    private final BleFramework bleFramework;
    private final LoggingHelper loggingHelper;
    private final RxSchedulerFactory rxSchedulerFactory;
    private final BleHelper bleHelper;
    private final Bus bus;
    private final LogHelper logHelper;
    private final AnswersEventsHelper answersEventsHelper;
    private final Context context;
    private final RegistrationCredentialsHelper registrationCredentialsHelper;
    /**
     * Set in setViewForTrip and nulled in suspend. Most methods call it without a null check, so
     * they expect to run between those two calls.
     */
    private VehicleActionsView vehicleActionsView;
    private Trip trip;

    /**
     * Built in setupActionHandlers and null until setViewForTrip runs. Each pairs a BLE action
     * with its cellular fallback, BLE error handler and response check.
     */
    private VehicleActionHandler<BleActionStatus> unlockHandler;
    private VehicleActionHandler<BleActionStatus> lockHandler;
    private VehicleActionHandler<BleActionStatus> startHandler;
    private VehicleActionHandler<BleActionStatus> endHandler;
    private VehicleActionHandler<BleActionStatus> honkHandler;
    private VehicleActionHandler<CarStatus> checkEndTripStatusHandler;

    /**
     * Null when the constructor hands it to CellularActions. The real id arrives later through
     * setupCellularActions.
     */
    private String reservationId;
    CellularActions cellularActions;
    /**
     * Checked by tryDoRequest. This class only sets it to false; the package-visible setter lets
     * other code raise it.
     */
    private boolean operationInProgress;

    /**
     * Holds the BLE state listener and pending confirmation-dialog subscriptions. It is cleared in
     * suspend and again before each new BLE listen.
     */
    private final CompositeSubscription subscriptions;

    @Inject
    public BleAndCellularVehicleActions(LoggingHelper loggingHelper, BleFramework bleFramework,
                                        RxSchedulerFactory rxSchedulerFactory,
                                        BleHelper bleHelper, Bus bus,
                                        @ForApplication Context context,
                                        LogHelper logHelper,
                                        AnswersEventsHelper answersEventsHelper,
                                        RegistrationCredentialsHelper registrationCredentialsHelper) {
        this.loggingHelper = loggingHelper;
        this.bleFramework = bleFramework;
        this.rxSchedulerFactory = rxSchedulerFactory;
        this.bleHelper = bleHelper;
        this.bus = bus;
        this.logHelper = logHelper;
        this.answersEventsHelper = answersEventsHelper;
        this.context = context;
        this.registrationCredentialsHelper = registrationCredentialsHelper;
        subscriptions = new CompositeSubscription();
        // reservationId is still null at this point, since no trip has been set yet.
        cellularActions = new CellularActions(this, bus, reservationId, answersEventsHelper,
                logHelper, loggingHelper);
    }

    /**
     * START and UNLOCK share the unlock failure message in reportKeyServiceActionFailure.
     */
    enum VehicleAction {
        START, LOCK, UNLOCK, HONK, END
    }

    @Override
    public void setViewForTrip(Trip trip, VehicleActionsView view) {
        this.trip = trip;
        // trip must be non-null, because reservationId() is called on it directly.
        this.reservationId = trip.reservationId();
        vehicleActionsView = view;
        // The cellular trip id is set before the handlers are built. The handlers receive this
        // trip through the builder.
        setupCellularActions();
        setupActionHandlers();
    }

    @Override
    public void start() {
        // The UI is enabled before the BLE check, so cellular-only trips still get usable
        // controls.
        enableVehicleActions();
        if (trip.supportsBleVehicleActions()) {
            setupBle();
        }
    }

    @Override
    public void resume() {
        cellularActions.resume();
        // Cancel events reach the @Subscribe methods only while registered. Otto's unregister
        // throws if the object is not registered, so suspend should follow a resume.
        bus.register(this);
    }

    @Override
    public void suspend() {
        cellularActions.suspend();
        bus.unregister(this);
        // This removes the BLE state listener and any pending confirmation dialogs before the view
        // reference is dropped.
        clearSubscriptions();
        vehicleActionsView = null;
    }

    @Override
    public void requestStartRide() {
        logHelper.d(TAG, "requestStartRide() called");
        // Starting a ride runs the unlock flow with startHandler. Its BLE action is also unlock,
        // but its cellular fallback is the start request and its success path calls onRideStart.
        requestUnlock(startHandler);
    }

    @Override
    public void requestUnlock() {
        logHelper.d(TAG, "onDriveUnlockClicked() called");
        requestUnlock(unlockHandler);
    }

    @Override
    public void requestLock() {
        logHelper.d(TAG, "requestLock() called");
        tryDoRequest(doRequestLock);
    }

    @Override
    public void requestHonk() {
        logHelper.d(TAG, "requestHonk() called");
        tryDoRequest(doHonkRequest);
    }

    @Override
    public void requestPickupHonk() {
        logHelper.d(TAG, "requestPickupHonk() called");
        // Pickup honk runs the same runnable as a normal honk.
        tryDoRequest(doHonkRequest);
    }

    @Override
    public void initiateEndRide() {
        // This skips tryDoRequest, so the in-progress flag and registration token are not checked
        // here. It only reads car status; the actual end happens through endRide after the user
        // confirms.
        vehicleActionsView.notifyActionStarted();
        checkEndTripStatusHandler.connectAndRun();
    }

    @Override
    public void endRide() {
        tryDoRequest(doEndRide);
    }

    @Override
    public boolean isOperationInProgress() {
        return operationInProgress;
    }

    @Override
    public void clearTrip() {
        trip = null;
        // handleOutOfZone checks trip for null, because clearTrip can leave it null while handlers
        // still hold the trip they were built with.
        bleFramework.clearTrip(context);
    }

    @Override
    public void cellularActionSucceeded(VehicleAction action) {
        // The flag is cleared before dispatching, so success handlers and follow-up requests are
        // not blocked.
        setOperationInProgress(false);
        onKeyServiceActionSuccess(action);
    }

    @Override
    public void cellularActionFailed(VehicleAction action, CellularActionError e) {
        setOperationInProgress(false);
        onKeyServiceCellularActionFailure(action, e);
    }

    @Subscribe
    public void onCancelSuccess(CancelSuccess event) {
        setOperationInProgress(false);
        vehicleActionsView.notifyCancelSuccess();
    }

    @Subscribe
    public void onCancelFailure(CancelFailure event) {
        setOperationInProgress(false);
        vehicleActionsView.notifyCancelFailure(event);
    }

    void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    void setOperationInProgress(boolean operationInProgress) {
        this.operationInProgress = operationInProgress;
    }

    /**
     * Each BLE action error hook logs a FAIL analytics event, records the wrapped exception and
     * falls back to the matching cellular request. The end-status check below is the exception.
     */
    void onBleLockError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_LOCK_EVENT", "FAIL");
        logHelper.d(TAG, "Ble lock failed: " + e);
        loggingHelper.logException(new RuntimeException(BLE_LOCK_FAILED, e));
        cellularActions.makeCellularLockRequest();
    }

    void onBleUnlockError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_UNLOCK_EVENT", "FAIL");
        logHelper.d(TAG, "Ble unlock failed: " + e);
        loggingHelper.logException(new RuntimeException(BLE_UNLOCK_FAILED, e));
        cellularActions.makeCellularUnlockRequest();
    }

    void onBleStartError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_START_EVENT", "FAIL");
        logHelper.d(TAG, "Ble start failed: " + e);
        loggingHelper.logException(new RuntimeException(BLE_START_FAILED, e));
        cellularActions.makeCellularStartRequest();
    }

    void onBleCheckEndStatusError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_END_EVENT", "FAIL");
        logHelper.d(TAG, "Ble check end status failed: " + e);
        // No exception is recorded and no cellular status check is made. The user is asked to
        // confirm ending, and the answer goes to handleCellularEndConfirmationResponse.
        addSubscription(vehicleActionsView.requestEndTripConfirmation()
                .subscribe(this::handleCellularEndConfirmationResponse));
    }

    void onBleEndError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_END_EVENT", "FAIL");
        logHelper.d(TAG, "Ble end failed: " + e);
        loggingHelper.logException(new RuntimeException(BLE_END_FAILED, e));
        cellularActions.makeCellularEndRequest();
    }

    void onBleHonkError(Throwable e) {
        answersEventsHelper.logVehicleActionEvent("BLE_HONK_EVENT", "FAIL");
        logHelper.d(TAG, "Ble Honk failed: " + e);
        loggingHelper.logException(new RuntimeException(BLE_HONK_FAILED, e));
        cellularActions.makeCellularHonkRequest();
    }

    void onUnlockSuccess() {
        logHelper.d(TAG, "onUnlockSuccess() called");
        setOperationInProgress(false);
        vehicleActionsView.notifyUnlockSuccess();
    }

    void onLockSuccess() {
        logHelper.d(TAG, "onLockSuccess() called");
        setOperationInProgress(false);
        vehicleActionsView.notifyLockSuccess();
    }

    void onHonkSuccess() {
        logHelper.d(TAG, "onHonkSuccess() called");
        setOperationInProgress(false);
        vehicleActionsView.notifyHonkSuccess();
    }

    /**
     * Maps BLE framework states to UI. RESERVATION_HELD_NOT_SCANNING and CONNECTED both clear the
     * flag and re-enable commands. SCANNING, NO_RESERVATION and RIDING change nothing.
     */
    void onBleStateChange(BleState state) {
        logHelper.d(TAG, "state now: " + state);
        switch (state) {
            case BLE_NOT_AVAILABLE:
                vehicleActionsView.promptForBle();
                break;
            case SCANNING:
                //no - op
                break;
            case RESERVATION_HELD_NOT_SCANNING:
                enableVehicleActions();
                break;
            case CONNECTING:
                vehicleActionsView.notifyConnectingInProgress();
                break;
            case CONNECTED:
                enableVehicleActions();
                break;
            case BLE_CONNECTION_ERROR:
                handleConnectionError();
                break;
            case NO_RESERVATION:
                //no - op
                break;
            case RECONNECTING:
                vehicleActionsView.hideNotification();
                // Controls are enabled without clearing operationInProgress, unlike CONNECTED.
                vehicleActionsView.setActionControlsEnabled(true);
                break;
            case RIDING:
                break;
            default:
                logHelper.d(TAG, "Unexpected state: " + state);
                break;
        }
    }

    private void onStartSuccess() {
        logHelper.d(TAG, "onStartSuccess() called");
        // The framework is told the ride began, then the unlock success path clears the flag and
        // updates the UI.
        bleFramework.onRideStart();
        onUnlockSuccess();
    }

    private void onEndSuccess() {
        logHelper.d(TAG, "onEndSuccess() called");
        // The flag is not cleared here. The BLE path cleared it in checkBleEnd and the cellular
        // path in cellularActionSucceeded.
        bleFramework.onRideEnd(context);
        vehicleActionsView.notifyEndSuccess();
    }

    private void setupBle() {
        logHelper.d(TAG, "setup BLE");
        // Listening starts before the availability check, so state changes such as
        // BLE_NOT_AVAILABLE still reach onBleStateChange.
        listenToBleFramework();
        if (bleHelper.canUseBle(context)) {
            // connect is only called when the current BleState allows a new connection.
            if (newConnectionCanBeMade()) {
                bleFramework.connect(context, trip);
            }
        } else {
            logHelper.d(TAG, "BLE not available");
            vehicleActionsView.promptForBle();
        }
    }

    private void setupCellularActions() {
        cellularActions.setTripId(reservationId);
    }

    /**
     * Checks run in a fixed order: a busy flag only logs and shows nothing; a missing registration
     * token asks for the birthdate; only then does the action run.
     */
    private void tryDoRequest(Runnable runnable) {
        if (isOperationInProgress()) {
            logHelper.d(TAG, OPERATION_ALREADY_IN_PROGRESS);
        } else if (deviceNotRegistered()){
            vehicleActionsView.verifyBirthdate();
        } else {
            runnable.run();
        }
    }

    private boolean deviceNotRegistered() {
        return !registrationCredentialsHelper.containsToken();
    }

    /**
     * Yes marks the view busy and sends the cellular end. No clears the flag and re-enables the
     * controls.
     */
    private void handleCellularEndConfirmationResponse(boolean result) {
        if (result) {
            vehicleActionsView.notifyBusy();
            cellularActions.makeCellularEndRequest();
        } else {
            setOperationInProgress(false);
            vehicleActionsView.enableCarCommandsUi();
        }
    }

    private void onBleEndSuccess() {
        onEndSuccess();
    }

    private void enableVehicleActions() {
        setOperationInProgress(false);
        vehicleActionsView.enableCarCommandsUi();
    }

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    private void checkBleEnd(BleActionStatus status) {
        enableVehicleActions();
        // The analytics label is SUCCESS for RESPONSE_OK and otherwise the enum name, for example
        // RESPONSE_ERR_ZONE.
        String result = status == BleActionStatus.RESPONSE_OK ? "SUCCESS" : status.name();
        answersEventsHelper.logVehicleActionEvent("BLE_END_EVENT", result);
        switch (status) {
            case RESPONSE_OK:
                onBleEndSuccess();
                break;
            case RESPONSE_ERR_UNLOCKED:
                vehicleActionsView.notifyDoorsUnlocked();
                break;
            case RESPONSE_ERR_ZONE:
                vehicleActionsView.notifyOutOfHomeZone();
                break;
            case RESPONSE_ERR_TRAKA:
                vehicleActionsView.notifyKeyNotInVehicle();
                break;
            case RESPONSE_ERR_OPEN_DOOR:
                vehicleActionsView.notifyEndOpenDoor();
                break;
            case RESPONSE_ERR_IGNITION_ON:
                vehicleActionsView.notifyEndIgnitionOn();
                break;
            default:
                // Any unlisted status goes through onBleEndError, which falls back to a cellular
                // end request.
                onBleEndError(new BleProtocolException(
                        "Unexpected status received on end: " + status.getReason()));
                break;
        }
    }

    private void checkEndTrip(CarStatus status) {
        enableVehicleActions();
        // Checks run in priority order (error, zone, ignition, key, doors) and only the first
        // failure is shown. For example, a car out of zone with the ignition on reports only the
        // zone.
        if (status.isError()) {
            vehicleActionsView.notifyActionFailed(R.string.generic_failure_message);
        } else if (!status.isAtHomeZone()) {
            handleOutOfZone();
        } else if (!status.isIgnitionOff()) {
            vehicleActionsView.notifyEndIgnitionOn();
        } else if (!status.isKeyInVehicle()) {
            vehicleActionsView.notifyKeyNotInVehicle();
        } else if (!status.areDoorsClosed()) {
            vehicleActionsView.notifyEndOpenDoor();
        } else {
            // All checks passed, so the in-zone confirmation is shown. A yes leads to endRide
            // through handleBleEndWanted.
            addSubscription(vehicleActionsView.requestEndTripConfirmationInZone()
                    .subscribe(this::handleBleEndWanted));
        }
    }

    private void handleBleEndWanted(boolean result) {
        // The flag is cleared first so that tryDoRequest inside endRide does not reject the
        // request as already in progress.
        setOperationInProgress(false);
        if (result) {
            endRide();
        }
    }

    private void handleOutOfZone() {
        // If the car reports being outside its home zone but the trip is null or has no home zone,
        // the mismatch is logged. The user is then offered the cellular end confirmation instead.
        if (trip != null && trip.hasHomeZone()) {
            vehicleActionsView.notifyOutOfHomeZone();
        } else {
            loggingHelper.logException(new RuntimeException(
                    "No reservation homezone when car says not at homezone"));
            subscriptions.add(vehicleActionsView.requestEndTripConfirmation()
                    .subscribe(this::handleCellularEndConfirmationResponse));
        }
    }

    private void checkBleHonk(BleActionStatus status) {
        onBleActionResponse(VehicleAction.HONK, status, this::onHonkSuccess, "BLE_HONK_EVENT");
    }

    private void checkBleLock(BleActionStatus status) {
        // Lock, unlike the shared path, re-enables commands first and maps open-door and
        // ignition-on responses to their own messages. Other failures get the generic lock failure
        // with no cellular fallback.
        enableVehicleActions();
        String result = status == BleActionStatus.RESPONSE_OK ? "SUCCESS" : status.name();
        answersEventsHelper.logVehicleActionEvent("BLE_LOCK_EVENT", result);
        switch (status) {
            case RESPONSE_OK:
                onLockSuccess();
                break;
            case RESPONSE_ERR_OPEN_DOOR:
                vehicleActionsView.notifyLockOpenDoor();
                break;
            case RESPONSE_ERR_IGNITION_ON:
                vehicleActionsView.notifyLockIgnitionOn();
                break;
            default:
                onKeyServiceActionFailure(VehicleAction.LOCK);
                break;
        }
    }

    private void checkBleUnlock(BleActionStatus status) {
        onBleActionResponse(VehicleAction.UNLOCK, status, this::onUnlockSuccess, "BLE_UNLOCK_EVENT");
    }

    private void checkBleStart(BleActionStatus status) {
        // Failures are reported as UNLOCK, which reportKeyServiceActionFailure shows with the same
        // unlock_failed default it uses for START.
        onBleActionResponse(VehicleAction.UNLOCK, status, this::onStartSuccess, "BLE_START_EVENT");
    }

    private void onBleActionResponse(VehicleAction action, BleActionStatus status,
                                     Runnable runnable, String bleActionString) {
        // The analytics label tests for RESPONSE_OK, while the branch below uses
        // status.wasSuccessful(). On success, the runnable is what clears the flag.
        String result = status == BleActionStatus.RESPONSE_OK ? "SUCCESS" : status.name();
        answersEventsHelper.logVehicleActionEvent(bleActionString, result);
        if (status.wasSuccessful()) {
            runnable.run();
        } else {
            onKeyServiceActionFailure(action);
        }
    }

    private void onKeyServiceActionFailure(VehicleAction action) {
        enableVehicleActions();
        reportKeyServiceActionFailure(action, Optional.empty());
    }

    private void onKeyServiceCellularActionFailure(VehicleAction action, CellularActionError e) {
        enableVehicleActions();
        // Invalid authorization asks for the birthdate again. A general failure shows its error
        // text or the default. Other error types only re-enable the controls.
        if (e instanceof CellularActionInvalidAuthorizationError) {
            vehicleActionsView.verifyBirthdate();
        } else if (e instanceof CellularActionGeneralFailure) {
            reportKeyServiceActionFailure(action,
                    Optional.ofNullable(((CellularActionGeneralFailure) e).getError()));
        }
    }

    private void reportKeyServiceActionFailure(VehicleAction action, Optional<String> error) {
        switch (action) {
            case LOCK:
                vehicleActionsView.notifyLockFailure(getErrorMessage(error, R.string.lock_failed));
                break;
            case HONK:
                vehicleActionsView.notifyHonkFailure(getErrorMessage(error, R.string.honk_failed));
                break;
            case END:
                vehicleActionsView.notifyEndFailure(getErrorMessage(error,
                        R.string.please_call_dranoza_to_end_reservation));
                break;
            case UNLOCK:
            case START:
                vehicleActionsView.notifyUnlockFailure(
                        getErrorMessage(error, R.string.unlock_failed));
                break;
            default:
                logHelper.d(TAG, "Unknown action failed. Ignored");
        }
    }

    private String getErrorMessage(Optional<String> error, int defaultErrorString) {
        // For example, an empty Optional with R.string.lock_failed returns that localized resource
        // text.
        return error.isPresent() ? error.get() : context.getString(defaultErrorString);
    }

    private void onKeyServiceActionSuccess(VehicleAction action) {
        switch (action) {
            case HONK:
                onHonkSuccess();
                break;
            case START:
                onStartSuccess();
                break;
            case LOCK:
                onLockSuccess();
                break;
            case UNLOCK:
                onUnlockSuccess();
                break;
            case END:
                onEndSuccess();
                break;
            default:
                //no-op
        }
    }

    private void setupActionHandlers() {
        // One builder is shared. Each chain below overrides bleAction, cellularAction,
        // bleErrorHandler and returnHandler before build, while context, framework, schedulers,
        // trip and this carry over. A new handler must set all four, or it inherits the previous
        // one's.
        VehicleActionHandler.Builder<BleActionStatus> builder = new VehicleActionHandler.Builder<BleActionStatus>(
                context)
                .bleFramework(bleFramework)
                .timeoutScheduler(rxSchedulerFactory.io())
                .responseScheduler(rxSchedulerFactory.mainThread())
                .trip(trip)
                .vehicleActions(this);

        honkHandler = builder
                .bleAction(bleFramework::honk)
                .cellularAction(cellularActions::makeCellularHonkRequest)
                .bleErrorHandler(this::onBleHonkError)
                .returnHandler(this::checkBleHonk)
                .build();

        lockHandler = builder
                .bleAction(bleFramework::lock)
                .cellularAction(cellularActions::makeCellularLockRequest)
                .bleErrorHandler(this::onBleLockError)
                .returnHandler(this::checkBleLock)
                .build();

        unlockHandler = builder
                .bleAction(bleFramework::unlock)
                .cellularAction(cellularActions::makeCellularUnlockRequest)
                .bleErrorHandler(this::onBleUnlockError)
                .returnHandler(this::checkBleUnlock)
                .build();

        startHandler = builder
                .bleAction(bleFramework::unlock)
                .cellularAction(cellularActions::makeCellularStartRequest)
                .bleErrorHandler(this::onBleStartError)
                .returnHandler(this::checkBleStart)
                .build();

        // bleFramework.end needs the context, so doEnd wraps it. The cellular fallback marks the
        // view busy before requesting the end.
        endHandler = builder
                .bleAction(this::doEnd)
                .cellularAction(this::actionCellularEnd)
                .bleErrorHandler(this::onBleEndError)
                .returnHandler(this::checkBleEnd)
                .build();

        // This needs its own builder because it yields CarStatus. Its cellular fallback only asks
        // the user to confirm ending.
        checkEndTripStatusHandler = new VehicleActionHandler.Builder<CarStatus>(context)
                .bleFramework(bleFramework)
                .bleAction(bleFramework::getCarStatus)
                .cellularAction(this::showEndTripConfirmation)
                .bleErrorHandler(this::onBleCheckEndStatusError)
                .returnHandler(this::checkEndTrip)
                .trip(trip)
                .timeoutScheduler(rxSchedulerFactory.io())
                .responseScheduler(rxSchedulerFactory.mainThread())
                .vehicleActions(this)
                .build();
    }

    private void showEndTripConfirmation() {
        addSubscription(vehicleActionsView.requestEndTripConfirmation()
                .subscribe(this::handleCellularEndTripResponse));
    }

    private void handleCellularEndTripResponse(boolean result) {
        if (result) {
            // Unlike handleCellularEndConfirmationResponse, the cellular end is sent without
            // calling notifyBusy first.
            cellularActions.makeCellularEndRequest();
        } else {
            vehicleActionsView.notifyNoLongerBusy();
            enableVehicleActions();
        }
    }

    private void actionCellularEnd() {
        vehicleActionsView.notifyBusy();
        cellularActions.makeCellularEndRequest();
    }

    private void handleConnectionError() {
        setOperationInProgress(false);
        vehicleActionsView.hideNotification();
    }

    private boolean newConnectionCanBeMade() {
        return bleFramework.getState().newConnectionCanBeMade();
    }

    private void listenToBleFramework() {
        logHelper.d(TAG, "listenToBleFramework() called");
        // Clearing first stops repeated start calls from stacking listeners. It also drops any
        // pending confirmation-dialog subscriptions.
        clearSubscriptions();
        addSubscription(bleFramework.listen(context).subscribe(this::onBleStateChange));
    }

    private void requestUnlock(VehicleActionHandler<BleActionStatus> vehicleActionHandler) {
        tryDoRequest(() -> {
            // The unlock control is disabled and start notices are shown before the handler
            // connects and runs.
            vehicleActionsView.enableUnlockUi(false);
            vehicleActionsView.notifyUnlockingOperationStarted();
            vehicleActionsView.notifyActionStarted();
            vehicleActionHandler.connectAndRun();
        });
    }

    /**
     * These runnables are created at construction, but they read their handler only when run. They
     * therefore need setViewForTrip to have built the handlers first.
     */
    private final Runnable doHonkRequest = () -> {
        vehicleActionsView.enableHonkUi(false);
        vehicleActionsView.notifyHonkingOperationStarted();
        vehicleActionsView.notifyActionStarted();
        honkHandler.connectAndRun();
    };

    private final Runnable doRequestLock = () -> {
        vehicleActionsView.enableLockUi(false);
        vehicleActionsView.notifyLockingOperationStarted();
        vehicleActionsView.notifyActionStarted();
        lockHandler.connectAndRun();
    };

    private Observable<BleActionStatus> doEnd() {
        return bleFramework.end(context);
    }

    private final Runnable doEndRide = () -> {
        // Ending disables every command rather than a single control.
        vehicleActionsView.disableCarCommandsUi();
        vehicleActionsView.notifyBusy();
        vehicleActionsView.notifyActionStarted();
        endHandler.connectAndRun();
    };
}
