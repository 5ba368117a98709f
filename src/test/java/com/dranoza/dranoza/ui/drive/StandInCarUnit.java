package com.dranoza.dranoza.ui.drive;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dranoza.dranoza.ble.protocol.BleActionStatus;
import com.dranoza.dranoza.ble.protocol.Characteristic;
import com.dranoza.dranoza.helpers.HexUtils;
import com.dranoza.stubs.server.Store;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the Bluetooth unit of a car of the stand-in server: it advertises the car's id,
 * accepts the app's GATT connection and answers the app's protocol (ble/protocol.Characteristic)
 * as a car unit would, through Robolectric's Bluetooth shadows. It lives with the tests because
 * it needs those shadows and no code of the app's run needs it.
 *
 * The protocol it answers: a write on SYNC carries the reservation's signed sync packet (in
 * counter-prefixed chunks when longer than 20 bytes), accepted when it is the packet the server
 * gave the car's current reservation; UNLOCK, LOCK, HONK and END carry the phone's 16-byte key
 * (bleToken from device/register) and the 4-byte reservation key; STATUS takes one zero byte.
 * Each answer is a notification on the written characteristic: one BleActionStatus byte, or for
 * STATUS two bytes (error flag, then inverted flags: locked, at home zone, key in car, doors shut,
 * ignition off). What the car does it reports to the server (Store.carDid), as a car reports over
 * its own link.
 */
final class StandInCarUnit {
    /** The manufacturer id under which the car advertises its id (ReservedCarFindingService). */
    private static final int MANUFACTURER_ID = 876;
    private static final UUID NOTIFICATION_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Characteristic[] PROTOCOL = {
            Characteristic.SYNC, Characteristic.LOCK, Characteristic.UNLOCK, Characteristic.END,
            Characteristic.HONK, Characteristic.STATUS};

    final String address = "C0:FF:EE:00:01:07";
    /** The car's state a test may change: out of the home zone, key taken, a door open, ignition on. */
    volatile boolean atHomeZone = true, keyInVehicle = true, doorsShut = true, ignitionOff = true;
    /** The characteristics written to, by name, in order (sync, unlock, lock, honk, end, status). */
    final List<String> received = new ArrayList<>();

    private final Store store;
    private final String vehicleId;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final Set<UUID> notifying = new HashSet<>();
    private final ByteArrayOutputStream syncChunks = new ByteArrayOutputStream();
    private Store.Reservation synced;
    private volatile boolean syncAnswered;

    private StandInCarUnit(Store store, String vehicleId) {
        this.store = store;
        this.vehicleId = vehicleId;
    }

    /** Switches the phone's Bluetooth on and puts the car in its range, advertising. */
    static StandInCarUnit inRange(Store store, String vehicleId) {
        StandInCarUnit car = new StandInCarUnit(store, vehicleId);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(car.address);
        shadowOf(device).setGattConnectionInterceptor(car::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, car.advertisement(), -60, SystemClock.elapsedRealtimeNanos()));
        return car;
    }

    /** Service UUID (32-bit form of ReservedCarFindingService's) and the zero-padded car id. */
    private ScanRecord advertisement() {
        String carIdentifier;
        synchronized (store) {
            carIdentifier = store.vehicle(vehicleId).carIdentifier;
        }
        byte[] id = HexUtils.hexDecode(String.format("%16s", carIdentifier).replace(' ', '0'));
        ByteBuffer ad = ByteBuffer.allocate(6 + 4 + id.length);
        ad.put((byte) 5).put((byte) 0x05).put(new byte[]{0x43, 0x50, 0x49, 0x5A}); // 5A495043, little-endian
        ad.put((byte) (3 + id.length)).put((byte) 0xFF)
                .put((byte) (MANUFACTURER_ID & 0xFF)).put((byte) (MANUFACTURER_ID >> 8)).put(id);
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) ad.array());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True once the car has answered a sync of the app. */
    boolean hasAnsweredSync() {
        return syncAnswered;
    }

    /** Called for each connectGatt on the car: offers the protocol's services and connects. */
    private void accept(BluetoothGatt gatt) {
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Link(app));
        List<BluetoothGattService> services = new ArrayList<>();
        for (Characteristic c : PROTOCOL) {
            BluetoothGattService service = null;
            for (BluetoothGattService s : services) {
                if (s.getUuid().toString().equals(c.getServiceUUID())) service = s;
            }
            if (service == null) {
                service = new BluetoothGattService(UUID.fromString(c.getServiceUUID()), BluetoothGattService.SERVICE_TYPE_PRIMARY);
                services.add(service);
                shadowOf(gatt).addDiscoverableService(service);
            }
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                    UUID.fromString(c.getCharacteristicUUID()),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFICATION_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        air.post(() -> shadowOf(gatt).notifyConnection(address));
    }

    /** The app's end of the connection: everything the app writes passes the car on its way. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            } else {
                notifying.remove(descriptor.getCharacteristic().getUuid());
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] answer = received(characteristic.getUuid().toString(), characteristic.getValue().clone());
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (answer != null && notifying.contains(characteristic.getUuid())) {
                air.post(() -> {
                    characteristic.setValue(answer);
                    app.onCharacteristicChanged(gatt, characteristic);
                    if (Characteristic.SYNC.matches(characteristic.getUuid().toString())) syncAnswered = true;
                });
            }
        }
    }

    /** The answer to a write, or null while a chunked sync packet is still arriving. */
    private byte[] received(String uuid, byte[] value) {
        synchronized (store) {
            if (Characteristic.SYNC.matches(uuid)) return sync(value);
            Characteristic command = null;
            for (Characteristic c : PROTOCOL) if (c.matches(uuid)) command = c;
            received.add(command.getName());
            if (command == Characteristic.STATUS) return status();
            BleActionStatus answer = command(command, value);
            return new byte[]{answer.getValue()};
        }
    }

    private byte[] sync(byte[] value) {
        Store.Reservation current = null;
        for (Store.Reservation r : store.reservations()) {
            if (r.vehicleId.equals(vehicleId) && active(r)) current = r;
        }
        byte[] packet = current == null ? null : HexUtils.hexDecode(current.signedSyncPacket);
        byte[] sent = value;
        if (packet != null && packet.length > 20) {
            if (value[0] == 0) syncChunks.reset();
            syncChunks.write(value, 1, value.length - 1);
            if (syncChunks.size() < packet.length) return null;
            sent = syncChunks.toByteArray();
            syncChunks.reset();
        }
        received.add(Characteristic.SYNC.getName());
        synced = packet != null && Arrays.equals(sent, packet) ? current : null;
        BleActionStatus answer = packet == null ? BleActionStatus.RESPONSE_ERROR
                : synced == null ? BleActionStatus.RESPONSE_ERR_SIGNFAILED : BleActionStatus.RESPONSE_OK;
        return new byte[]{answer.getValue()};
    }

    private BleActionStatus command(Characteristic command, byte[] value) {
        if (synced == null || !active(synced) || value.length != 20) return BleActionStatus.RESPONSE_ERROR;
        if (!keyOf(synced, value)) return BleActionStatus.RESPONSE_ERR_SIGNFAILED;
        Store.Vehicle car = store.vehicle(vehicleId);
        if (command == Characteristic.LOCK || command == Characteristic.END) {
            if (!doorsShut) return BleActionStatus.RESPONSE_ERR_OPEN_DOOR;
            if (!ignitionOff) return BleActionStatus.RESPONSE_ERR_IGNITION_ON;
        }
        if (command == Characteristic.END) {
            if (!car.locked) return BleActionStatus.RESPONSE_ERR_UNLOCKED;
            if (!atHomeZone) return BleActionStatus.RESPONSE_ERR_ZONE;
            if (!keyInVehicle) return BleActionStatus.RESPONSE_ERR_TRAKA;
        }
        store.carDid(synced, command.getName());
        return BleActionStatus.RESPONSE_OK;
    }

    /** Two bytes: 1 (no error), then a bit set for each of locked, at home zone, key in car, doors shut, ignition off that is false. */
    private byte[] status() {
        if (synced == null) return new byte[]{0, 0};
        boolean[] flags = {store.vehicle(vehicleId).locked, atHomeZone, keyInVehicle, doorsShut, ignitionOff};
        int bits = 0;
        for (int i = 0; i < flags.length; i++) if (!flags[i]) bits |= 1 << i;
        return new byte[]{1, (byte) bits};
    }

    /** The phone key of a phone registered by the reservation's driver, then the reservation key. */
    private boolean keyOf(Store.Reservation r, byte[] value) {
        String token = HexUtils.paddedHexEncode(Arrays.copyOf(value, 16), 32);
        int reservationKey = ByteBuffer.wrap(value, 16, 4).getInt();
        if (reservationKey != Integer.parseInt(r.reservationKey)) return false;
        for (Store.DeviceKey k : store.deviceKeys()) {
            if (k.driverId.equals(r.driverId) && k.bleToken.equalsIgnoreCase(token)) return true;
        }
        return false;
    }

    private boolean active(Store.Reservation r) {
        String status = store.status(r);
        return status.equals("upcoming") || status.equals("ongoing");
    }
}
