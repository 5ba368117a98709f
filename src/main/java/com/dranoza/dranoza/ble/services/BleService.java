/*
 * An Android bound Service that holds one BLE GATT connection to a device picked by MAC address
 * and exposes writes, reads and notification setup as RxJava Observables. onBind prepares the
 * Bluetooth manager, adapter, a Handler and the GATT callback, so it must run before
 * establishBrainConnection. establishBrainConnection schedules GattConnector, which alternates
 * connect attempts and retry pauses on that Handler until handleGattConnected clears its queue.
 * The handle* methods move bleConnectionState on as connection events arrive, and progress is
 * reported through readyListener. bluetoothGatt, currentGattAction and responseCallback are single
 * shared slots, so only one command and one awaited response exist at a time.
 */
package com.dranoza.dranoza.ble.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.protocol.BleProtocolException;
import com.dranoza.dranoza.ble.protocol.Characteristic;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.RxSchedulerFactory;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.injection.ObjectGraphRoot;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;

public class BleService extends Service implements BLE {
  /**
   * Bounds sendCommand only: if no acknowledged response arrives within 10 seconds on the
   * computation scheduler, the Observable errors with a timeout.
   */
  static final int BLE_TIMEOUT_SECONDS = 10;

  private static final int FAIL = 1; // error code for failure

  public static final String TAG = "BleService";

  public static final String ACTION_GATT_DISCONNECTED =
      "com.dranoza.dranoza.ble.services.ACTION_GATT_DISCONNECTED";
  public static final String ACTION_GATT_SERVICES_DISCOVERED =
      "com.dranoza.dranoza.ble.services.ACTION_GATT_SERVICES_DISCOVERED";

  /**
   * Connect window: the first attempt gets 1 s before GattConnector runs again and gives up, every
   * later attempt gets 10 s.
   */
  private static final long INITIAL_CONNECT_TIMEOUT = 1_000;
  private static final long SUBSEQUENT_CONNECT_TIMEOUT = 10_000;
  private static final long DELAY_BEFORE_FIRST_CONNECT = 1_000;

  /**
   * Pause after a failed attempt: 1 s the first time, 5 s afterwards. Traced from
   * establishBrainConnection: connect at t=1 s, give up at 2, reconnect at 3, give up at 13,
   * reconnect at 18.
   */
  private static final long INITIAL_CONNECT_RETRY_DELAY = 1_000;
  private static final long SUBSEQUENT_CONNECT_RETRY_DELAY = 5_000;
  /**
   * Used only by handlePossibleConnectionRaceCondition, which schedules abortConnectionAttempt
   * this many milliseconds ahead.
   */
  private static final long RECONNECT_TIMEOUT = 20_000;

  /**
   * A do-nothing listener, so readyListener is never null and callers can notify it without
   * checks.
   */
  static final BleServiceReadyForUseListener NULL_READY_LISTENER = (readiness, code) -> {
  };

  public interface BleServiceReadyForUseListener {
    void onBleReadinessStateChange(BleReadiness bleReadiness, int errorCode);
  }

  enum BleReadiness {
    BLE_IDLE,
    BLE_READY,
    BLE_CONNECTING,
    BLE_RECONNECT_REQUIRED,
    ERROR_STATE
  }

  @Inject GattStateBroadcaster gattStateBroadcaster;
  @Inject LogHelper logHelper;
  @Inject BleHelper bleHelper;
  @Inject TimeHelper timeHelper;
  @Inject LoggingHelper loggingHelper;
  @Inject RxSchedulerFactory schedulerFactory;

  BleServiceReadyForUseListener readyListener = NULL_READY_LISTENER;

  private BluetoothManager bluetoothManager;
  private BluetoothAdapter bluetoothAdapter;
  BluetoothGatt bluetoothGatt;
  BleConnectionState bleConnectionState = BleConnectionState.DISCONNECTED;
  private final IBinder localBinder = new LocalBinder();
  BluetoothDevice bluetoothDevice;
  private long connectTimeout = INITIAL_CONNECT_TIMEOUT;
  private long connectRetryDelay = INITIAL_CONNECT_RETRY_DELAY;
  private ResponseCallback responseCallback;
  /**
   * The one write or notification action in flight; it is replaced by each new command and reset
   * to NULL_GATT_ACTION when a request cannot be started.
   */
  private GattAction currentGattAction = GattAction.NULL_GATT_ACTION;
  BluetoothGattCallback bluetoothGattCallback;
  /**
   * Re-posts itself through the Handler, forming the connect and retry loop until the state leaves
   * CONNECTING or DISCONNECTED or the queue is cleared.
   */
  private Runnable gattConnector = new GattConnector();
  Handler handler;

  /**
   * Cleared by closeBleConnection and set again by startNewConnectionAttempt. It stops reconnect
   * loops and, through takeWhile, ends pending command Observables.
   */
  private boolean bleConnectionWanted = true;
  private boolean autoEnableNotifications = true;

  /**
   * Injection has to happen before onBind, because initialize passes the injected helpers into the
   * GATT callback.
   */
  @Override
  public void onCreate() {
    ((ObjectGraphRoot) this.getApplication()).getObjectGraph().inject(this);
  }

  public BleService() {
  }

  @Override
  public void onDestroy() {
    // The handler is created only in initialize, so it is null if the service was never bound.
    if (handler != null) {
      // Removes all Runnables and Messages from the Handler.
      this.handler.removeCallbacksAndMessages(null);
    }
    this.closeBleConnection();
    super.onDestroy();
  }


  @Override
  public BleConnectionState getBleConnectionState() {
    return this.bleConnectionState;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Runs on every bind: the manager and handler are created once, but a new GATT callback is
    // built each time.
    initialize();
    return localBinder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // Closing here also clears bleConnectionWanted, so a later lost connection does not trigger
    // reconnecting.
    closeBleConnection();
    Log.d(TAG, "onUnbind()");

    return super.onUnbind(intent);
  }

  @Override
  public Observable<byte[]> enableNotifications(Characteristic characteristic, boolean enabled) {
    // Completes after emitting a single null item on success; the flatMap chain in
    // enableNotifications() relies on that one item to move to the next characteristic.
    return Observable.<byte[]>fromEmitter(emitter -> enableNotifications(characteristic, enabled, new GattAction.CommandCallback() {
      @Override
      public void onError(GattAction.GattActionException e) {
        emitter.onError(e);
      }

      @Override
      public void onSuccess() {
        emitter.onNext(null);
        emitter.onCompleted();
      }
    }), AsyncEmitter.BackpressureMode.BUFFER);
  }

  @Override
  public Observable<byte[]> sendCommand(Characteristic characteristic, byte[] bytes) {
    // zip subscribes to the write first and the response second, then pairs the write's null with
    // the response bytes and keeps only the bytes. takeWhile completes without a value once the
    // connection is no longer wanted.
    return Observable
        .zip(send(characteristic, bytes), receive(characteristic),
            this::onCommandAcknowledged)
        .takeWhile(this::isBleConnectionWanted)
        .timeout(BLE_TIMEOUT_SECONDS, TimeUnit.SECONDS, this.schedulerFactory.computation());
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  @Override
  public void closeBleConnection() {
    // The flag is cleared before the GATT is closed, so handleLostConnection and GattConnector see
    // that no connection is wanted.
    bleConnectionWanted = false;
    if (bluetoothGatt != null) {
      bluetoothGatt.close();
      this.bleConnectionState = BleConnectionState.DISCONNECTED;
      Log.d(TAG, "bluetoothGatt closed");
      bluetoothGatt = null;
    }
  }

  @Override
  public void abortConnection() {
    removeExistingConnectionAttempt();
  }

  @Override
  public boolean establishBrainConnection(String macAddress, BleServiceReadyForUseListener readyListener) {
    if (!isBleAvailable()) {
      Log.w(TAG, "BluetoothAdapter not available");
      return false;
    }
    if (TextUtils.isEmpty(macAddress)) {
      Log.w(TAG, "Unspecified device.");
      return false;
    }

    setReadyForUseListener(readyListener);
    // getRemoteDevice throws IllegalArgumentException for an address that is not a valid Bluetooth
    // MAC.
    return startBrainConnection(this.bluetoothAdapter.getRemoteDevice(macAddress));
  }


  @Override
  public Observable<byte[]> getData(Characteristic characteristic) {
    // A read is a write of the single byte 0 followed by waiting for the response on the same
    // characteristic; it has no timeout, unlike sendCommand.
    return Observable
        .zip(send(characteristic, new byte[]{0}), receive(characteristic),
            this::onDataReceived)
        .takeWhile(this::isBleConnectionWanted);
  }

  @Override
  public void onBleError(int gattError) {
    Log.d(TAG, "FIXME: GATT ERROR HANDLING REQUIRED");
    throw new BleProtocolException("Gatt Error: " + gattError);
  }

  @Override
  public void onUnexpectedCallback(GattAction gattAction, String msg) {
    msg = "Unexpected callback for " + gattAction.toString() + ": " + msg;
    Log.d(TAG, msg);
    // The action is cleared before throwing, so later callbacks are not matched against the stale
    // action.
    setCurrentGattAction(GattAction.NULL_GATT_ACTION);
    throw new BleProtocolException("Unexpected Gatt Callback: " + msg);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void handleLostConnection() {
    Log.d(TAG, "Connection lost");
    // The listener is told before the flag is checked, so even a deliberately closed connection
    // reports BLE_RECONNECT_REQUIRED.
    readyListener.onBleReadinessStateChange(BleReadiness.BLE_RECONNECT_REQUIRED, 0);
    if (!bleConnectionWanted) {
      this.bleConnectionState = BleConnectionState.DISCONNECTED;
      return;
    }
    resetBluetoothGatt();
    if (isBleAvailable()) {
      this.bleConnectionState = BleConnectionState.RECONNECTING;
      Log.d(TAG, "Reconnecting");
      // autoConnect is false, so this is a single direct connection attempt on a fresh GATT
      // object.
      bluetoothGatt = bluetoothDevice.connectGatt(this, false, bluetoothGattCallback);
    } else {
      this.bleConnectionState = BleConnectionState.BLE_NOT_AVAILABLE;
    }
  }

  public void onConnectionFailure(int status) {
    this.bleConnectionState = BleConnectionState.BLE_ERROR;
    Log.d(TAG, "Ble Connection Failure " + status);
    this.loggingHelper.logException(new RuntimeException("Ble Connection Failure " + status));
    // Clears every pending Handler task and closes the GATT, which also clears
    // bleConnectionWanted, so nothing retries after a failure.
    removeExistingConnectionAttempt();
    readyListener.onBleReadinessStateChange(BleReadiness.ERROR_STATE, status);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void handlePossibleConnectionRaceCondition(BluetoothGatt gatt) {
    // Only while RECONNECTING is a GATT_ERROR_133 retried, by reconnecting the same GATT object
    // with a RECONNECT_TIMEOUT abort scheduled. In any other state it is treated as a plain
    // connection failure.
    if (bleConnectionState == BleConnectionState.RECONNECTING) {
      Log.d(TAG, "133 while auto reconnecting. Connect to Gatt. See https://code.google.com/p/android/issues/detail?id=69834");

      gatt.disconnect();

      // Abort the attempt if it has not completed within RECONNECT_TIMEOUT.
      handler.postDelayed(abortConnectionAttempt, RECONNECT_TIMEOUT);
      if (!gatt.connect()) {
        Log.d(TAG, "Failed to initiate connect");
        onConnectionFailure(BleServiceGattCallback.GATT_ERROR_133);
      }
    } else {
      onConnectionFailure(BleServiceGattCallback.GATT_ERROR_133);
    }
  }

  boolean startBrainConnection(BluetoothDevice device) {
    if (!isBleAvailable()) {
      Log.d(TAG, "BluetoothAdapter not available");
      return false;
    }
    if (device == null) {
      Log.w(TAG, "Unspecified device.");
      return false;
    }
    // Any earlier attempt is cancelled and its GATT closed first, so only one connector loop runs
    // at a time.
    removeExistingConnectionAttempt();
    startNewConnectionAttempt(device);
    return true;
  }

  GattAction getCurrentGattAction() {
    return currentGattAction;
  }

  void setCurrentGattAction(GattAction currentGattAction) {
    this.currentGattAction = currentGattAction;
  }

  void handleServicesDiscovered(BluetoothDevice device) {
    Log.d(TAG, "services discovered");
    if (this.autoEnableNotifications) {
      enableNotifications();
    }
  }

  void setReadyForUseListener(BleServiceReadyForUseListener readyListener) {
    // Null falls back to the no-op listener, which keeps the readiness calls elsewhere free of
    // null checks.
    if (readyListener == null) {
      this.readyListener = NULL_READY_LISTENER;
    } else {
      this.readyListener = readyListener;
    }
  }

  ResponseCallback getResponseCallback() {
    return responseCallback;
  }

  void setResponseCallback(ResponseCallback responseCallback) {
    this.responseCallback = responseCallback;
  }

  /**
   * Holds the characteristic that a response is expected on. The base onResponse needs
   * setSubscriber to have been called first; receive() overrides onResponse to feed its emitter
   * instead.
   */
  class ResponseCallback {
    private Characteristic characteristic;
    private Subscriber<byte[]> subscriber;

    ResponseCallback(Characteristic characteristic) {
      this.characteristic = characteristic;
    }

    public Characteristic getCharacteristic() {
      return characteristic;
    }

    public void setSubscriber(Subscriber<byte[]> subscriber) {
      this.subscriber = subscriber;
    }

    public void onResponse(byte[] bytes) {
      this.subscriber.onNext(bytes);
      this.subscriber.onCompleted();
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  void handleGattConnected(BluetoothGatt gatt) {
    Log.d(TAG, "Gatt Connected, stop connector.");
    // Clearing the whole queue stops the connector loop and also drops a pending
    // abortConnectionAttempt.
    handler.removeCallbacksAndMessages(null);
    bluetoothGatt = gatt;
    this.bleConnectionState = BleConnectionState.CONNECTED;
    // Services must be discovered before notifications can be set up; handleServicesDiscovered
    // then starts that setup.
    boolean status = bluetoothGatt.discoverServices();
    Log.i(TAG, "Attempting to start service discovery:" + status);
  }

  private class GattConnector implements Runnable {
    @Override
    public void run() {
      // CONNECTING at run time means the connect window ran out; DISCONNECTED means a retry pause
      // ended. Any other state is logged and the loop is not re-posted, which ends it.
      if (bleConnectionState == BleConnectionState.CONNECTING) {
        handleConnecting();
      } else if (bleConnectionState == BleConnectionState.DISCONNECTED) {
        handleDisconnected();
      } else {
        Log.e(TAG, "unexpected bleConnectionState in AutoConnectRunnable: " + bleConnectionState);
      }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void handleDisconnected() {
      if (bleConnectionWanted && isBleAvailable()) {
        // Any earlier GATT object is closed first, so each attempt starts with a new one.
        resetBluetoothGatt();
        bleConnectionState = BleConnectionState.CONNECTING;
        bluetoothGatt = bluetoothDevice.connectGatt(BleService.this, false, bluetoothGattCallback);
        Log.d(TAG, "will stop connector after " + connectTimeout);
        handler.postDelayed(gattConnector, connectTimeout);
        // Only the first window is short: after 1 s it switches permanently to 10 s for this
        // service instance.
        if (connectTimeout == INITIAL_CONNECT_TIMEOUT) {
          connectTimeout = SUBSEQUENT_CONNECT_TIMEOUT;
        }
      } else {
        closeBleConnection();
      }
    }

    private void handleConnecting() {
      // disconnect sets the state to DISCONNECTED, so the next run goes to handleDisconnected and
      // tries again.
      disconnect();
      resetBluetoothGatt();
      // If the connection is no longer wanted or BLE is unavailable, nothing is re-posted and the
      // loop ends with the GATT closed.
      if (bleConnectionWanted && isBleAvailable()) {
        Log.d(TAG, "will retry connector after " + connectRetryDelay);
        handler.postDelayed(gattConnector, connectRetryDelay);
        if (connectRetryDelay == INITIAL_CONNECT_RETRY_DELAY) {
          connectRetryDelay = SUBSEQUENT_CONNECT_RETRY_DELAY;
        }
      }
    }
  }

  private void send(Characteristic characteristic, byte[] bytes, GattAction.CommandCallback callback) {
    // The action is recorded before the write is started, so a callback that arrives for it can be
    // matched.
    currentGattAction = GattAction.create(
        GattAction.Command.WRITE,
        characteristic,
        callback);

    characteristic.bind(bluetoothGatt);
    // A write that cannot be started clears the action and reports failure at once, inside the
    // subscribing emitter.
    if (!characteristic.write(bytes)) {
      Log.d(TAG, "characteristic write failed");
      currentGattAction = GattAction.NULL_GATT_ACTION;
      callback.onError(new GattAction.GattActionException(FAIL));
    }
  }

  private void enableNotifications(Characteristic characteristic, boolean enabled, GattAction.CommandCallback callback) {
    currentGattAction = GattAction.create(GattAction.Command.ENABLE_NOTIFICATIONS, characteristic, callback);
    characteristic.bind(bluetoothGatt);
    if (!characteristic.setNotificationsEnabled(enabled)) {
      Log.d(TAG, "setNotificationsEnabled failed");
      currentGattAction = GattAction.NULL_GATT_ACTION;
      callback.onError(new GattAction.GattActionException(FAIL));
    }
  }

  /**
   * The ignored argument lets this method serve as a takeWhile predicate that depends only on the
   * flag.
   */
  private boolean isBleConnectionWanted(Object ignored) {
    return this.bleConnectionWanted;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private boolean initialize() {
    if (bluetoothManager == null) {
      bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
      if (bluetoothManager == null) {
        Log.e(TAG, "Unable to initialize BluetoothManager.");
        return false;
      }
    }

    bluetoothAdapter = bluetoothManager.getAdapter();
    if (bluetoothAdapter == null) {
      Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
      return false;
    }

    // new Handler() uses the looper of the thread calling onBind, the main thread for a Service,
    // so connector and abort runnables run there.
    if (handler == null) {
      handler = new Handler();
    }

    bluetoothGattCallback = new BleServiceGattCallback(this, gattStateBroadcaster, logHelper, loggingHelper);

    return true;
  }

  public class LocalBinder extends Binder {
    public BleService getService() {
      return BleService.this;
    }
  }


  private void enableNotifications() {
    Log.d(TAG, "enabling ble notifications");
    // The six characteristics are enabled one after another, each only after the previous one
    // succeeds, so at most one notification action is pending. The first failure skips the rest
    // and goes to notificationsFailed; BLE_READY is reported only after STATUS succeeds.
    enableNotifications(Characteristic.SYNC, true)
        .flatMap(ignore -> enableNotifications(Characteristic.HONK, true))
        .flatMap(ignore -> enableNotifications(Characteristic.UNLOCK, true))
        .flatMap(ignore -> enableNotifications(Characteristic.LOCK, true))
        .flatMap(ignore -> enableNotifications(Characteristic.END, true))
        .flatMap(ignore -> enableNotifications(Characteristic.STATUS, true))
        .subscribe((ignore) ->
                readyListener.onBleReadinessStateChange(BleReadiness.BLE_READY, 0),
            e -> notificationsFailed(e));
  }

  private void notificationsFailed(Throwable e) {
    Log.e(TAG, "setting up ble notifications failed.", e);
    readyListener.onBleReadinessStateChange(BleReadiness.ERROR_STATE, 0);
  }

  private void startNewConnectionAttempt(BluetoothDevice device) {
    // Re-enables wanting a connection, which closeBleConnection cleared during
    // removeExistingConnectionAttempt just before.
    bleConnectionWanted = true;
    this.bluetoothDevice = device;
    // 1st time, wait a bit
    Log.d(TAG, "will start new connector after " + INITIAL_CONNECT_TIMEOUT);
    handler.postDelayed(gattConnector, DELAY_BEFORE_FIRST_CONNECT);
  }

  private void removeExistingConnectionAttempt() {
    // Removing everything also cancels a scheduled abortConnectionAttempt, not just the connector.
    handler.removeCallbacksAndMessages(null);
    disconnectAndCloseGatt();
  }

  private void disconnectAndCloseGatt() {
    // A GATT disconnect is requested only if a connection may be up; close runs in every case and
    // clears bleConnectionWanted.
    if (bleConnectionState != BleConnectionState.DISCONNECTED) {
      disconnect();
    }
    closeBleConnection();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private void disconnect() {
    Log.d(TAG, "disconnect BLE");
    // The state becomes DISCONNECTED even when there is no adapter or GATT to disconnect.
    this.bleConnectionState = BleConnectionState.DISCONNECTED;
    if (bluetoothAdapter == null) {
      Log.w(TAG, "bluetooth adapter is null");
      return;
    }
    if (bluetoothGatt == null) {
      Log.w(TAG, "gatt is null");
      return;
    }
    bluetoothGatt.disconnect();
  }

  private Observable<Void> send(Characteristic characteristic, byte[] bytes) {
    return Observable.<Void>fromEmitter(emitter -> send(characteristic, bytes, new GattAction.CommandCallback() {
      @Override
      public void onError(GattAction.GattActionException e) {
        emitter.onError(e);
      }

      @Override
      public void onSuccess() {
        emitter.onNext(null);
        emitter.onCompleted();
      }
    }), AsyncEmitter.BackpressureMode.BUFFER);
  }

  private Observable<byte[]> receive(final Characteristic characteristic) {
    // Subscribing replaces any earlier response callback, so only the most recent receive can get
    // a response.
    return Observable.<byte[]>fromEmitter(emitter -> setResponseCallback(new ResponseCallback(characteristic) {
      @Override
      public void onResponse(byte[] bytes) {
        emitter.onNext(bytes);
        emitter.onCompleted();
      }
    }), AsyncEmitter.BackpressureMode.BUFFER);
  }

  private boolean isBleAvailable() {
    return this.bleHelper.canUseBle(this);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private void resetBluetoothGatt() {
    if (bluetoothGatt == null) {
      return;
    }
    bluetoothGatt.close();
    Log.d(TAG, "bluetoothGatt closed");
    bluetoothGatt = null;
  }

  // Posted with a delay while reconnecting; drops the connection and reports the service as idle.
  private Runnable abortConnectionAttempt = () -> {
    // Reports BLE_IDLE rather than an error, and leaves bleConnectionWanted false through
    // disconnectAndCloseGatt.
    logHelper.d(TAG, "Aborting reconnection attempt");
    disconnectAndCloseGatt();
    readyListener.onBleReadinessStateChange(BleReadiness.BLE_IDLE, 0);
  };

  /**
   * The zip combiners drop the write's Void result and pass the response bytes through unchanged.
   */
  private byte[] onCommandAcknowledged(Void value, byte[] bytes) {
    return bytes;
  }

  private byte[] onDataReceived(Void value, byte[] bytes) {
    return bytes;
  }
}
