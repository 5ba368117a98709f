package com.dranoza.stubs.car;

import java.util.UUID;

/**
 * The Bluetooth protocol as the car unit knows it: the GATT services and characteristics it
 * offers, the name under which it reports each command, and the one-byte status codes it answers.
 */
final class CarProtocol {
    /** The descriptor through which the phone asks a characteristic to notify. */
    static final UUID NOTIFICATION_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String SYNC_SERVICE = "4556a630-c633-4d76-b840-25faf65dee16";
    private static final String KEY_SERVICE = "9306178b-5184-4582-99bf-cbe33e8c8381";
    private static final String STATUS_SERVICE = "35f2fd5a-d584-4b76-9f2c-7ce1c86c01cd";

    /** A characteristic the phone writes to, in the order the car offers them. */
    enum Command {
        SYNC("sync", SYNC_SERVICE, "297ff612-9a62-4068-9a0c-0a21c4146187"),
        LOCK("lock", KEY_SERVICE, "a72c768e-6313-45ca-9d5a-a982aabd1e3d"),
        UNLOCK("unlock", KEY_SERVICE, "b9a2a92d-9a8b-4bca-8590-d5d8c07f107e"),
        END("end", KEY_SERVICE, "9953344d-f679-4c82-a595-1b3a0eead81e"),
        HONK("honk", KEY_SERVICE, "17022434-fbe9-4898-8444-cee9cf8cc5c2"),
        STATUS("status", STATUS_SERVICE, "1440c355-972a-4068-8b7c-f12e0a0f8fa2");

        final String reportedName;
        final UUID service, characteristic;

        Command(String reportedName, String service, String characteristic) {
            this.reportedName = reportedName;
            this.service = UUID.fromString(service);
            this.characteristic = UUID.fromString(characteristic);
        }

        /** The command written on the characteristic, or null. */
        static Command of(UUID characteristic) {
            for (Command c : values()) if (c.characteristic.equals(characteristic)) return c;
            return null;
        }
    }

    /** The one byte answered to SYNC, UNLOCK, LOCK, HONK and END. */
    static final byte ERROR = 0, OK = 1, ERR_SIGNFAILED = 3, ERR_UNLOCKED = 4, ERR_ZONE = 5,
            ERR_KEY_NOT_IN_CAR = 6, ERR_OPEN_DOOR = 7, ERR_IGNITION_ON = 8;

    private CarProtocol() {
    }
}
