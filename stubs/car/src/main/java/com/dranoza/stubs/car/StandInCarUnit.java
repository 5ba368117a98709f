package com.dranoza.stubs.car;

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

import com.dranoza.stubs.car.CarProtocol.Command;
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
 * accepts the app's GATT connection and answers the car's protocol (CarProtocol, as the app's
 * ble/protocol.Characteristic speaks it) as a car unit would, through Robolectric's Bluetooth
 * shadows. It lives in stubs/car, apart from the app's code (a car unit shares none of it), and
 * is on the class path of the app's tests, which need those shadows.
 *
 * The protocol it answers: a write on SYNC carries the reservation's signed sync packet (in
 * counter-prefixed chunks when longer than 20 bytes), accepted when it is the packet the server
 * gave the car's current reservation; UNLOCK, LOCK, HONK and END carry the phone's 16-byte key
 * (bleToken from device/register) and the 4-byte reservation key; STATUS takes one zero byte.
 * Each answer is a notification on the written characteristic: one status byte, or for
 * STATUS two bytes (error flag, then inverted flags: locked, at home zone, key in car, doors shut,
 * ignition off). What the car does it reports to the server (Store.carDid), as a car reports over
 * its own link.
 */
public final class StandInCarUnit {
    /** The manufacturer id under which the car advertises its id (ReservedCarFindingService). */
    private static final int MANUFACTURER_ID = 876;

    final String address = "C0:FF:EE:00:01:07";
    /** The car's state a test may change: out of the home zone, key taken, a door open, ignition on. */
    public volatile boolean atHomeZone = true, keyInVehicle = true, doorsShut = true, ignitionOff = true;
    /** The characteristics written to, by name, in order (sync, unlock, lock, honk, end, status). */
    public final List<String> received = new ArrayList<>();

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
    public static StandInCarUnit inRange(Store store, String vehicleId) {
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
        byte[] id = hexDecode(String.format("%16s", carIdentifier).replace(' ', '0'));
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
    public boolean hasAnsweredSync() {
        return syncAnswered;
    }

    /** Called for each connectGatt on the car: offers the protocol's services and connects. */
    private void accept(BluetoothGatt gatt) {
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Link(app));
        List<BluetoothGattService> services = new ArrayList<>();
        for (Command c : Command.values()) {
            BluetoothGattService service = null;
            for (BluetoothGattService s : services) {
                if (s.getUuid().equals(c.service)) service = s;
            }
            if (service == null) {
                service = new BluetoothGattService(c.service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                services.add(service);
                shadowOf(gatt).addDiscoverableService(service);
            }
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                    c.characteristic,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CarProtocol.NOTIFICATION_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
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
            byte[] answer = received(characteristic.getUuid(), characteristic.getValue().clone());
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (answer != null && notifying.contains(characteristic.getUuid())) {
                air.post(() -> {
                    characteristic.setValue(answer);
                    app.onCharacteristicChanged(gatt, characteristic);
                    if (Command.SYNC.characteristic.equals(characteristic.getUuid())) syncAnswered = true;
                });
            }
        }
    }

    /** The answer to a write, or null while a chunked sync packet is still arriving. */
    private byte[] received(UUID uuid, byte[] value) {
        synchronized (store) {
            Command command = Command.of(uuid);
            if (command == Command.SYNC) return sync(value);
            received.add(command.reportedName);
            if (command == Command.STATUS) return status();
            return new byte[]{command(command, value)};
        }
    }

    private byte[] sync(byte[] value) {
        Store.Reservation current = null;
        for (Store.Reservation r : store.reservations()) {
            if (r.vehicleId.equals(vehicleId) && active(r)) current = r;
        }
        byte[] packet = current == null ? null : hexDecode(current.signedSyncPacket);
        byte[] sent = value;
        if (packet != null && packet.length > 20) {
            if (value[0] == 0) syncChunks.reset();
            syncChunks.write(value, 1, value.length - 1);
            if (syncChunks.size() < packet.length) return null;
            sent = syncChunks.toByteArray();
            syncChunks.reset();
        }
        received.add(Command.SYNC.reportedName);
        synced = packet != null && Arrays.equals(sent, packet) ? current : null;
        byte answer = packet == null ? CarProtocol.ERROR
                : synced == null ? CarProtocol.ERR_SIGNFAILED : CarProtocol.OK;
        return new byte[]{answer};
    }

    private byte command(Command command, byte[] value) {
        if (synced == null || !active(synced) || value.length != 20) return CarProtocol.ERROR;
        if (!carriesKeysOf(synced, value)) return CarProtocol.ERR_SIGNFAILED;
        Store.Vehicle car = store.vehicle(vehicleId);
        if (command == Command.LOCK || command == Command.END) {
            if (!doorsShut) return CarProtocol.ERR_OPEN_DOOR;
            if (!ignitionOff) return CarProtocol.ERR_IGNITION_ON;
        }
        if (command == Command.END) {
            if (!car.locked) return CarProtocol.ERR_UNLOCKED;
            if (!atHomeZone) return CarProtocol.ERR_ZONE;
            if (!keyInVehicle) return CarProtocol.ERR_KEY_NOT_IN_CAR;
        }
        store.carDid(synced, command.reportedName);
        return CarProtocol.OK;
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
    private boolean carriesKeysOf(Store.Reservation r, byte[] value) {
        byte[] phoneKey = Arrays.copyOf(value, 16);
        int reservationKey = ByteBuffer.wrap(value, 16, 4).getInt();
        if (reservationKey != Integer.parseInt(r.reservationKey)) return false;
        for (Store.DeviceKey k : store.deviceKeys()) {
            if (k.driverId.equals(r.driverId) && Arrays.equals(hexDecode(k.bleToken), phoneKey)) return true;
        }
        return false;
    }

    private boolean active(Store.Reservation r) {
        String status = store.status(r);
        return status.equals("upcoming") || status.equals("ongoing");
    }

    /** The bytes of a string of hex digits. */
    private static byte[] hexDecode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
