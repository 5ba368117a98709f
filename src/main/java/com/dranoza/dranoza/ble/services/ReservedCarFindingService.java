/*
 * Runs as a foreground Android service that scans over Bluetooth LE for one reserved car and
 * reports by local broadcast whether it was found or the search timed out. onStartCommand stores
 * the car's IMEI and deadline in the volatile reservedCar. On the first start only, it goes
 * foreground, starts the scanner and queues an expiry check on the executor. BleScanCallback
 * filters results and passes each decoded IMEI to processMatchingScan. A match, the deadline or a
 * cancel broadcast all end in cancelScanning, which shuts the executor, stops the scanner and
 * stops the service, whose onDestroy announces SERVICE_FINISHED_ACTION.
 */
package com.dranoza.dranoza.ble.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dranoza.dranoza.ble.helpers.BleHelper;
import com.dranoza.dranoza.ble.helpers.BluetoothAdaptorFactory;
import com.dranoza.dranoza.ble.helpers.LocalBroadcastManagerFactory;
import com.dranoza.dranoza.ble.helpers.RideNotificationManager;
import com.dranoza.dranoza.ble.helpers.ScheduledThreadPoolExecutorFactory;
import com.dranoza.dranoza.helpers.HexUtils;
import com.dranoza.dranoza.helpers.NotificationHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.injection.ObjectGraphRoot;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ReservedCarFindingService extends Service {
    private static final String TAG = ReservedCarFindingService.class.getSimpleName();
    /**
     * 15 * 60 * 1000 = 900000 ms, so without SCAN_END_TIME_EXTRA the search ends 15 minutes after
     * the start command.
     */
    private static final long DEFAULT_RESERVATION_EXPIRATION_PERIOD_MS = 15 * 60 * 1000;
    /**
     * The deadline is checked every 15000 ms, so expiry is reported up to about 15 s after it
     * passes: a deadline 20 s away is detected at the check near 30 s.
     */
    private static final long RESERVATION_EXPIRATION_CHECK_PERIOD = 15000L;
    private static final int TELEMATICS_SERVICE_ID = 1514754115;
    /**
     * An all-ones mask makes the scan filter require every bit of the advertised service UUID to
     * equal TELEMATICS_SERVICE_UUID.
     */
    private static final String SERVICE_UUID_MASK = "FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF";
    private static final int IMEI_LENGTH_IN_HEXIDECIMAL_DIGITS = 16;
    private static final long ONE_SECOND_MS = 1000L;

    // Scan results at or below this signal strength are ignored
    protected static final int RSSI_THRESHOLD = -100;

    protected static final int DRANOZA_ID = 876;
    /**
     * Places the service ID as eight uppercase hex digits in front of the Bluetooth base UUID
     * suffix.
     */
    protected static final String TELEMATICS_SERVICE_UUID = String.format("%08X-0000-1000-8000-00805F9B34FB", TELEMATICS_SERVICE_ID);

    public static final String FOUND_RESERVED_CAR_ACTION = "com.dranoza.ble.FOUND_RESERVED_CAR_ACTION";
    public static final String FINDING_TIMED_OUT_ACTION = "com.dranoza.ble.FINDING_TIMED_OUT_ACTION";
    public static final IntentFilter FOUND_RESERVED_CAR_INTENT_FILTER = new IntentFilter(FOUND_RESERVED_CAR_ACTION);
    public static final IntentFilter FINDING_TIMED_OUT_INTENT_FILTER = new IntentFilter(FINDING_TIMED_OUT_ACTION);

    /**
     * Sent by ServiceNavigator.cancelFindingReservedCar; it is received only while cancelReceiver
     * is registered, between onCreate and onDestroy.
     */
    public static final String CANCEL_RESERVATION_ACTION = "com.dranoza.ble.CANCEL_RESERVATION_ACTION";
    private static final IntentFilter CANCEL_RESERVATION_INTENT_FILTER = new IntentFilter(CANCEL_RESERVATION_ACTION);

    public static final String SERVICE_FINISHED_ACTION = "com.dranoza.ble.SERVICE_FINISHED_ACTION";
    public static final String SERVICE_NAME_EXTRA = "SERVICE_NAME_EXTRA";
    public static final String CAR_IMEI_EXTRA = "CAR_IMEI_EXTRA";
    public static final String DEVICE_ID_EXTRA = "DEVICE_ID_EXTRA";
    public static final String DEVICE_RSSI_EXTRA = "DEVICE_RSSI_EXTRA";
    public static final String SCAN_FAILED_ACTION = "com.dranoza.ble.SCAN_FAILED_ACTION";
    public static final String SCAN_FAILED_ERROR_CODE = "SCAN_FAILED_ERROR_CODE";
    public static final String IS_PICKED_UP_EXTRA = "IS_PICKED_UP_EXTRA";
    public static final String SCAN_END_TIME_EXTRA = "SCAN_END_TIME_EXTRA";

    /**
     * Set only after startScan has been called, so stopBluetoothLeScanner never stops a scanner
     * that was not started.
     */
    private boolean scannerRunning;
    /**
     * True from the first start command until cancelScanning; later start commands while it is
     * true only replace reservedCar.
     */
    private boolean searching;

    /**
     * Volatile because the main thread replaces it in onStartCommand while the executor thread
     * reads it in the expiry check.
     */
    private volatile ReservedCar reservedCar;

    private BluetoothAdapter bluetoothAdapter;

    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;
    private ScanCallback scanCallback;
    private BluetoothLeScanner bluetoothLeScanner;

    @Inject
    BluetoothAdaptorFactory bluetoothAdaptorFactory;
    @Inject
    LocalBroadcastManagerFactory localBroadcastManagerFactory;
    @Inject
    ScheduledThreadPoolExecutorFactory scheduledThreadPoolExecutorFactory;
    @Inject
    BleHelper bleHelper;
    @Inject
    NotificationHelper notificationHelper;
    @Inject
    TimeHelper timeHelper;
    @Inject
    RideNotificationManager rideNotificationManager;

    protected ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    protected BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cancelScanning();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ((ObjectGraphRoot) getApplicationContext()).getObjectGraph().inject(this);
        scheduledThreadPoolExecutor = scheduledThreadPoolExecutorFactory.createExecutor(1);
        getLocalBroadcastManager().registerReceiver(cancelReceiver, CANCEL_RESERVATION_INTENT_FILTER);
    }

    @Override
    public void onDestroy() {
        getLocalBroadcastManager().unregisterReceiver(cancelReceiver);
        reportServiceFinished();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Upper-cased because processMatchingScan compares it case-sensitively with the hex string
        // decoded from the scan record.
        String carImei = intent.getStringExtra(CAR_IMEI_EXTRA).toUpperCase();
        // Falls back to the default reservation expiration period when no scan end time was given.
        Long expiryTime = intent.getLongExtra(SCAN_END_TIME_EXTRA, System.currentTimeMillis() + DEFAULT_RESERVATION_EXPIRATION_PERIOD_MS);
        boolean isTripInProgress = intent.getBooleanExtra(IS_PICKED_UP_EXTRA, false);
        // Replaced on every start command, including while a search runs, so a repeated or
        // redelivered intent updates the IMEI and deadline that the running checks use.
        reservedCar = new ReservedCar(carImei, expiryTime);
        notificationHelper.clear(53);

        // Scanning and the expiry loop start only once per search; a second start while searching
        // keeps the existing scanner, notification and check loop.
        if (!searching) {
            startForegroundNotification(isTripInProgress);
            beginBluetoothScanning();
            execute(new ReservedCarExpirationRunnable());
        }
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // the same IMEI and deadline are restored.
        return START_REDELIVER_INTENT;
    }

    protected LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManagerFactory.getLocalBroadcastManager(getApplicationContext());
    }

    /**
     * Reschedules itself every RESERVATION_EXPIRATION_CHECK_PERIOD until the deadline passes; the
     * loop ends when it expires the car or when the executor is shut down, because schedule then
     * drops the resubmission.
     */
    private class ReservedCarExpirationRunnable implements Runnable {
        @Override
        public void run() {
            if (reservedCar.hasExpired()) {
                expireReservedCar();
            } else {
                schedule(this, RESERVATION_EXPIRATION_CHECK_PERIOD);
            }
        }
    }

    /**
     * Broadcasts FINDING_TIMED_OUT_ACTION with the IMEI before tearing down, so listeners hear of
     * the timeout before SERVICE_FINISHED_ACTION from onDestroy.
     */
    void expireReservedCar() {
        reportExpiredReservedCar(reservedCar);
        stopForeground(true);
        cancelScanning();
    }

    /**
     * A trip in progress gets the ride-in-progress notification; otherwise the notification shows
     * the deadline taken from reservedCar, so reservedCar must be set first.
     */
    private void startForegroundNotification(boolean isTripInProgress) {
        if (isTripInProgress) {
            rideNotificationManager.moveServiceToForegroundWithRideInProgressNotification(this);
        } else {
            DateTime expiryTime = new DateTime(reservedCar.expiryTime);
            rideNotificationManager.moveServiceToForegroundWithReservationHeldNotification(this, expiryTime);
        }
    }

    private void processMatchingScan(BluetoothDevice device, int rssi, String imei) {
        if (reservedCar.imei.equals(imei)) {
            foundReservedCar(device, imei, rssi);
        }
    }

    /**
     * Reports before cancelling, so the broadcast goes out while the service still runs;
     * cancelScanning then stops the scanner.
     */
    private void foundReservedCar(BluetoothDevice device, String imei, int rssi) {
        reportFoundCar(FOUND_RESERVED_CAR_ACTION, device, imei, rssi);
        cancelScanning();
    }

    private void reportExpiredReservedCar(ReservedCar car) {
        Intent intent = new Intent();
        intent.setAction(FINDING_TIMED_OUT_ACTION);
        intent.putExtra(CAR_IMEI_EXTRA, car.imei);
        sendLocalBroadcast(intent);
    }

    private void beginBluetoothScanning() {
        // Set even when the adapter is missing or disabled; the scanner is then not started and
        // only the expiry check runs until the deadline or a cancel.
        searching = true;
        bluetoothAdapter = bluetoothAdaptorFactory.getBluetoothAdapter(this);

        if ((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) {
            startScanner();
        }
    }

    /**
     * Shuts the executor first so no further expiry checks are started, then stops the scanner
     * before stopSelf lets the service be destroyed.
     */
    private void cancelScanning() {
        Log.d(TAG, "Cancel scanning");
        searching = false;
        shutdownExecutor();
        stopBluetoothLeScanner();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Synchronized with execute and schedule so no task is submitted between their isShutdown
     * check and the shutdown, which would make the executor throw RejectedExecutionException.
     */
    private synchronized void shutdownExecutor() {
        scheduledThreadPoolExecutor.shutdownNow();
    }

    private synchronized void execute(Runnable runnable) {
        if (!scheduledThreadPoolExecutor.isShutdown()) {
            scheduledThreadPoolExecutor.execute(runnable);
        }
    }

    private synchronized void schedule(Runnable runnable, long delayInMs) {
        if (!scheduledThreadPoolExecutor.isShutdown()) {
            scheduledThreadPoolExecutor.schedule(runnable, delayInMs, TimeUnit.MILLISECONDS);
        }
    }

    private void startScanner() {
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        scanCallback = createScanCallback();
        scanFilters = createScanFilters();
        scanSettings = createScanSettings();

        startBluetoothLeScanner();
    }

    /**
     * Start and stop share the service's lock, so scannerRunning is read and written by one thread
     * at a time.
     */
    private synchronized void startBluetoothLeScanner() {
        if (bleHelper.canUseBle(this)) {
            bluetoothLeScanner.startScan(scanFilters, scanSettings, scanCallback);
            scannerRunning = true;
        }
    }

    private synchronized void stopBluetoothLeScanner() {
        // Also requires canUseBle; if that returns false the scan is left as it is and
        // scannerRunning stays true.
        if (scannerRunning && bleHelper.canUseBle(this)) {
            bluetoothLeScanner.stopScan(scanCallback);
            scannerRunning = false;
        }
    }

    private void reportServiceFinished() {
        Intent intent = new Intent();
        intent.setAction(SERVICE_FINISHED_ACTION);
        intent.putExtra(SERVICE_NAME_EXTRA, getClass().getSimpleName());
        sendLocalBroadcast(intent);
    }

    private void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager localBroadcastManager = getLocalBroadcastManager();
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private List<ScanFilter> createScanFilters() {
        ParcelUuid serviceUuid = ParcelUuid.fromString(TELEMATICS_SERVICE_UUID);
        ParcelUuid serviceUuidMask = ParcelUuid.fromString(SERVICE_UUID_MASK);
        ScanFilter scanFilter = new ScanFilter.Builder()
                .setServiceUuid(serviceUuid, serviceUuidMask)
                .build();

        // A single filter, so only advertisements carrying exactly the telematics service UUID
        // reach the callback.
        return Collections.singletonList(scanFilter);
    }

    private ScanSettings createScanSettings() {
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        // setCallbackType exists only from API 23 (M); earlier versions keep the default callback
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }

        return settingsBuilder.build();
    }

    private String decodeImeiFromManufacturerSpecificData(byte[] data) {
        return HexUtils.paddedHexEncode(data, IMEI_LENGTH_IN_HEXIDECIMAL_DIGITS);
    }

    private ScanCallback createScanCallback() {
        return new BleScanCallback(this);
    }

    /**
     * Static and holding the service only weakly, so a result the scanner delivers after the
     * service is gone cannot keep it in memory; such results are dropped.
     */
    private static class BleScanCallback extends ScanCallback {
        private WeakReference<ReservedCarFindingService> serviceWeakReference;

        BleScanCallback(ReservedCarFindingService service) {
            this.serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void onScanFailed(int errorCode) {
            ReservedCarFindingService service = serviceWeakReference.get();
            if (service != null) {
                Intent intent = new Intent();
                intent.setAction(SCAN_FAILED_ACTION);
                intent.putExtra(SCAN_FAILED_ERROR_CODE, errorCode);
                LocalBroadcastManager localBroadcastManager = service.getLocalBroadcastManager();
                localBroadcastManager.sendBroadcast(intent);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                // Feeds each batched result through the same path as a single result; onScanResult
                // does not use the callback type argument.
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ReservedCarFindingService service = serviceWeakReference.get();
            // Drops results once the service has been collected, and checks signal strength before
            // any parsing of the scan record.
            if (service != null && result.getRssi() > RSSI_THRESHOLD) {
                checkScanResult(service, result);
            }
        }

        private void checkScanResult(ReservedCarFindingService service, ScanResult result) {
            // getManufacturerSpecificData returns null when the advertisement has no data under
            // DRANOZA_ID, and such results are skipped.
            byte[] manufacturerSpecificData = result.getScanRecord().getManufacturerSpecificData(DRANOZA_ID);
            if (manufacturerSpecificData != null) {
                String imei = service.decodeImeiFromManufacturerSpecificData(manufacturerSpecificData);
                service.processMatchingScan(result.getDevice(), result.getRssi(), imei);
            }
        }
    }

    /**
     * The broadcast carries the device's Bluetooth address, the decoded IMEI and the RSSI at the
     * moment of detection.
     */
    private void reportFoundCar(String action, BluetoothDevice device, String imei, int rssi) {
        Log.d(TAG, "Found car");
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(DEVICE_ID_EXTRA, device.getAddress());
        intent.putExtra(CAR_IMEI_EXTRA, imei);
        intent.putExtra(DEVICE_RSSI_EXTRA, rssi);
        sendLocalBroadcast(intent);
    }

    /**
     * Immutable pair of IMEI and deadline, swapped as a whole in onStartCommand so readers never
     * see one without the other.
     */
    private static class ReservedCar {
        private final String imei;
        private final long expiryTime; // in milliseconds

        ReservedCar(String imei, long expiryTime) {
            this.imei = imei;
            this.expiryTime = expiryTime;
        }

        boolean hasExpired() {
            // Strictly later: with expiryTime 1000, a check at 1000 is not expired and one at 1001
            // is.
            return System.currentTimeMillis() > expiryTime;
        }
    }
}
