/*
 * Describes each known GATT characteristic of the device by service and characteristic UUID and,
 * once bound to a BluetoothGatt, starts reads, notification changes and writes on it. Six static
 * instances are created at class load and registered by characteristic UUID, so an incoming
 * BluetoothGattCharacteristic can be mapped back to its instance. bind must run before read,
 * write, setNotificationsEnabled or matches by object, since they use the bound handles. Writes
 * over 20 bytes are split into counter-prefixed chunks: write sends the first and each later chunk
 * needs a call to continueWrite.
 */
package com.dranoza.dranoza.ble.protocol;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Characteristic {

    /**
     * These instances are shared singletons, so their bound GATT handles and multi-write state are
     * shared by every user of, say, LOCK.
     */
    public static final Characteristic SYNC     = Characteristic.create("sync",      Characteristic.SYNC_SERVICE,   Characteristic.SYNC_CHARACTERISTIC, true);
    public static final Characteristic LOCK     = Characteristic.create("lock",      Characteristic.KEY_SERVICE,    Characteristic.LOCK_CHARACTERISTIC, true);
    public static final Characteristic UNLOCK   = Characteristic.create("unlock",    Characteristic.KEY_SERVICE,    Characteristic.UNLOCK_CHARACTERISTIC, true);
    public static final Characteristic END      = Characteristic.create("end",       Characteristic.KEY_SERVICE,    Characteristic.END_CHARACTERISTIC, true);
    public static final Characteristic HONK     = Characteristic.create("honk",      Characteristic.KEY_SERVICE,    Characteristic.HONK_CHARACTERISTIC, true);
    public static final Characteristic STATUS   = Characteristic.create("status",    Characteristic.STATUS_SERVICE, Characteristic.STATUS_CHARACTERISTIC, true);

    /**
     * Has no initializer because static initialization runs in text order: the constants above
     * fill it through saveUuidMapping first, and an initializer here would run after them and
     * replace the filled map.
     */
    private static Map<String, Characteristic> uuidMap;
    private static Characteristic fromUUID(String uuid){
        return uuidMap.get(uuid);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Characteristic fromBleCharacteristic(BluetoothGattCharacteristic characteristic){
        return fromUUID(characteristic.getUuid().toString());
    }

    /**
     * Standard Client Characteristic Configuration descriptor; writing it tells the peripheral to
     * start or stop notifications.
     */
    private static final UUID CHARACTERISTIC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Payload bytes per chunk; with the one-byte counter each chunk is 20 bytes, the same limit
     * write uses to decide whether to split.
     */
    private static final int MULTI_WRITE_MAX_DATA_LENGTH = 19;

    private int multiWriteCounter;
    private byte[] multiWriteData;

    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void bind(BluetoothGatt gatt) {
        if (bluetoothGatt != gatt) {
            bluetoothGatt = gatt;

            String serviceUUID = getServiceUUID();
            String characteristicUUID = getCharacteristicUUID();

            UUID serviceId = UUID.fromString(serviceUUID);
            UUID characteristicId = UUID.fromString(characteristicUUID);

            BluetoothGattService service = gatt.getService(serviceId);
            bluetoothGattCharacteristic = service.getCharacteristic(characteristicId);
        }
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic() {
        return bluetoothGattCharacteristic;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized boolean read() {
        return bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized boolean setNotificationsEnabled(boolean enabled) {
        if (!bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enabled)) {
            return false;
        }

        BluetoothGattDescriptor clientConfig = bluetoothGattCharacteristic.getDescriptor(CHARACTERISTIC_DESCRIPTOR);
        if (clientConfig == null) {
            return false;
        }

        if (enabled) {
            if (!clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                return false;
            }
        } else {
            if (!clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                return false;
            }
        }

        return bluetoothGatt.writeDescriptor(clientConfig);
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized boolean write(byte[] data) {

        if (data.length <= (MULTI_WRITE_MAX_DATA_LENGTH + 1)) {
            if (!bluetoothGattCharacteristic.setValue(data)) {
                return false;
            }

            // Drops any unfinished chunked write so continueWrite will not resume it after this
            // short write.
            resetMultiWrite();
            return bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
        } else {
            multiWriteData = data;
            multiWriteCounter = 0;
            return writeChunk();
        }
    }

    /**
     * Sends the next chunk if any remain; otherwise clears the state and returns true, which the
     * return value alone cannot tell apart from a started chunk write.
     */
    public boolean continueWrite() {
        if (hasMoreMultiWriteData()) {
            return writeChunk();
        } else {
            resetMultiWrite();
            return true;
        }
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean matches(BluetoothGattCharacteristic characteristic) {
        return characteristic == bluetoothGattCharacteristic
            || characteristic.getUuid().equals(bluetoothGattCharacteristic.getUuid());
    }

    public boolean matches(String characteristicUuid) {
        return getCharacteristicUUID().equals(characteristicUuid);
    }

    public boolean hasMoreMultiWriteData() {
        // Turns false as soon as writeChunk takes the last chunk, before that chunk's write
        // completes.
        return multiWriteData != null && multiWriteData.length > 0;
    }

    public abstract String getName();
    public abstract String getServiceUUID();
    public abstract String getCharacteristicUUID();
    public abstract boolean isSubscribed();

    /**
     * Registers the instance by characteristic UUID; a second create with the same UUID would
     * replace the first in the map.
     */
    private static Characteristic create(String name, String serviceUUID, String characteristicUUID, boolean subscribed){
    	Characteristic c = new AutoValue_Characteristic(name, serviceUUID, characteristicUUID, subscribed);
        saveUuidMapping(characteristicUUID, c);
        return c;
    }

    private static void saveUuidMapping(String characteristicUUID, Characteristic characteristic) {
        if (uuidMap == null){
            uuidMap = new HashMap<String, Characteristic>();
        }
        uuidMap.put(characteristicUUID, characteristic);
    }

    // Sends one chunk of the pending data, prefixed with a sequence counter byte
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean writeChunk() {
        // Takes up to 19 bytes off the front of multiWriteData and keeps the rest for the next
        // call; data and counter advance before the write is tried, so a false return leaves them
        // advanced.
        int arrayLength = multiWriteData.length;
        int chunkSize = Math.min(arrayLength, MULTI_WRITE_MAX_DATA_LENGTH);

        ByteBuffer chunkBuffer = ByteBuffer.allocate(chunkSize + 1);
        // The int counter is cast to a byte, so the 129th chunk carries -128; that only happens
        // for data over 2432 bytes.
        chunkBuffer.put((byte) (multiWriteCounter++));
        chunkBuffer.put(multiWriteData, 0, chunkSize);

        if (multiWriteData.length > chunkSize) {
            multiWriteData = Arrays.copyOfRange(multiWriteData, chunkSize, multiWriteData.length);
        } else {
            multiWriteData = null;
        }

        int actualLength = chunkSize + 1;
        byte[] chunk = chunkBuffer.array();
        byte[] chunkWithoutBufferedBytes = Arrays.copyOf(chunk, actualLength);

        return bluetoothGattCharacteristic.setValue(chunkWithoutBufferedBytes)
                && bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
    }

    private void resetMultiWrite() {
        multiWriteData = null;
        multiWriteCounter = 0;
    }


    /**
     * Lowercase so they equal UUID.toString output; as constant expressions they can be used by
     * the static fields above before this point in the text.
     */
    private final static String SYNC_SERVICE    = "4556a630-c633-4d76-b840-25faf65dee16";
    final static String SYNC_CHARACTERISTIC = "297ff612-9a62-4068-9a0c-0a21c4146187";

    private final static String KEY_SERVICE     = "9306178b-5184-4582-99bf-cbe33e8c8381";
    final static String LOCK_CHARACTERISTIC = "a72c768e-6313-45ca-9d5a-a982aabd1e3d";
    final static String UNLOCK_CHARACTERISTIC = "b9a2a92d-9a8b-4bca-8590-d5d8c07f107e";
    final static String END_CHARACTERISTIC = "9953344d-f679-4c82-a595-1b3a0eead81e";
    final static String HONK_CHARACTERISTIC = "17022434-fbe9-4898-8444-cee9cf8cc5c2";

    private final static String STATUS_SERVICE = "35f2fd5a-d584-4b76-9f2c-7ce1c86c01cd";
    final static String STATUS_CHARACTERISTIC = "1440c355-972a-4068-8b7c-f12e0a0f8fa2";
}
