/*
 * Models one reservation as a serializable record. The status string drives the lifecycle flags,
 * and the ride's recorded positions take over from the booked locations. The cost breakdown comes
 * either from the stored invoices or from order items grouped by date. The BLE helpers read
 * reservationKey and syncData, which withBleFieldsFrom copies in from another Trip, so those
 * fields must be merged before BLE data can be built.
 */
package com.dranoza.dranoza.model

import com.dranoza.dranoza.helpers.HexUtils
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Arrays
import org.joda.time.DateTime

data class Trip(
    var reservationId: String,
    var vehicle: Vehicle?,
    var startLocation: TripLocation = TripLocation.NO_LOCATION,
    var endLocation: TripLocation = TripLocation.NO_LOCATION,
    var holdExpirationTime: SerializableOptional<DateTime>,
    var startTime: SerializableOptional<DateTime>,
    var endTime: SerializableOptional<DateTime>,
    var cost: Cost,
    var memo: String,
    val invoices: MutableList<CostItem> = mutableListOf(),
    val order: Order,
    var status: String?,
    val features: MutableList<String> = mutableListOf(),
    var ride: Ride = Ride.noRide,
    var reservationKey: String?,
    var carImei: String?,
    var syncData: SyncData?,
    var homeZone: HomeZone
) : Serializable {
    /**
     * Status matching ignores case, so "Completed" counts. A null status makes this and every
     * other status flag false.
     */
    val isCompleted: Boolean
        get() = COMPLETED.equals(status, ignoreCase = true)

    val isCompletedOrMissed: Boolean
        get() = isCompleted || isMissed

    val isUpcoming: Boolean
        get() = UPCOMING.equals(status, ignoreCase = true)

    val isOngoing: Boolean
        get() = ONGOING.equals(status, ignoreCase = true)

    val displayedTime: DateTime
        get() = if (startTime.isPresent) startTime.get() else holdExpirationTime.get()

    val isFloating get() = vehicle?.isBookableAsFloating ?: false

    /**
     * Compares the two positions with equals, not identity, so a trip that ends where it began is
     * a round trip even when the location objects differ.
     */
    val isNotRoundTrip get() = endLocation().position != startLocation().position

    val isDamageReportable get() = features.contains("damageReportable")

    fun hasOneWayFeatures() = vehicle?.hasOneWayFeatures ?: false

    /**
     * The check is strictly after, so at the exact expiration instant the hold has not expired
     * yet. An absent expiration time never expires.
     */
    fun hasHoldExpired(currentTime: DateTime) =
        holdExpirationTime.isPresent && currentTime.isAfter(holdExpirationTime.get())

    fun hasEnded(currentTime: DateTime) = endTime.isPresent && currentTime.isAfter(endTime.get())

    fun hasUnlimitedExtensions() = vehicle?.unlimitedExtensions ?: false

    /**
     * The ride's recorded location wins, and the booked location is used only when the ride has
     * none.
     */
    fun startPosition():SerializableOptional<GeoPosition> {
        return if (ride.startLocation != null){
             SerializableOptional.from(ride.startLocation)
        } else {
            SerializableOptional.from(startLocation.position)
        }
    }

    fun endPosition():SerializableOptional<GeoPosition> {
        return if (ride.endLocation != null){
          SerializableOptional.from(ride.endLocation)
        } else {
            SerializableOptional.from(endLocation.position)
        }
    }

    private val isMissed: Boolean
        get() = MISSED.equals(status, ignoreCase = true)

    fun vehicle(): Vehicle? = vehicle

    fun memo(): String = memo

    fun reservationId(): String = reservationId

    fun startLocation(): TripLocation = startLocation

    fun endLocation(): TripLocation = endLocation

    fun holdExpirationTime(): SerializableOptional<DateTime> = holdExpirationTime

    fun startTime(): SerializableOptional<DateTime> = startTime

    fun endTime(): SerializableOptional<DateTime> = endTime

    fun cost(): Cost = cost

    fun status(): String? = status

    fun ride(): Ride = ride

    /**
     * A missing order falls back to the stored invoices. Otherwise the breakdown is rebuilt from
     * the order on every call.
     */
    fun costBreakdown(): List<CostItem> {
        return if (order.isMissing) invoices else orderToCostBreakdown()
    }

    fun bluetoothSyncData(): ByteArray? {
        return syncData?.bluetoothSyncData
    }

    fun hasHomeZone() : Boolean = homeZone.included != (HomeZone.EMPTY_ZONE ?: false)

    /**
     * Builds one CostItem per distinct short-format date, in order of first appearance. For
     * example, items dated A, B, A give two entries, with A holding two charges. Dates whose
     * charge list comes back empty are dropped.
     */
    private fun orderToCostBreakdown(): List<CostItem> {
        return order.orderItems
            .groupBy { it.getShortFormatDate() }
            .map { CostItem(it.key, createChargeList(it.value)) }
            .filter { it.chargeList.isNotEmpty() }
    }

    /**
     * Without a currency symbol every date gets an empty list, so the whole breakdown from the
     * order ends up empty.
     */
    private fun createChargeList(orderItems: List<OrderItem>): List<Charge> {
        return if (isCostValid)
            orderItems.map { createCharge(it.description, cost.currencySymbol(), it.total) }
        else emptyList()
    }

    private val isCostValid get() = cost.currencySymbol() != null

    class SyncData(bluetoothSyncData: ByteArray) : Serializable {
        /**
         * Copies the caller's array so that later writes to it leave the stored sync data
         * unchanged.
         */
        internal val bluetoothSyncData: ByteArray = Arrays.copyOf(bluetoothSyncData, bluetoothSyncData.size)

        companion object {
            private const val serialVersionUID = -144147319056175120L
        }
    }

    fun supportsBleVehicleActions() = syncData != null

    // Decoded token bytes followed by the reservation key as a 4-byte int
    fun getBleData(privateBleToken: String): ByteArray {
        // The buffer is fixed at 20 bytes, so the decoded token must fit in 16 bytes to leave room
        // for the int, or put overflows. A shorter token moves the int forward and leaves zero
        // bytes at the end. The int is written big-endian by default. A null or non-numeric
        // reservationKey makes parseInt throw.
        return ByteBuffer.allocate(20).apply {
            put(HexUtils.hexDecode(privateBleToken))
            putInt(Integer.parseInt(reservationKey))
        }.array()
    }

    /**
     * Returns a new Trip in which only the three BLE fields change. The copy is shallow, so both
     * trips share the same invoices and features lists.
     */
    fun withBleFieldsFrom(tripWithBleData: Trip): Trip {
        return this.copy(
            reservationKey = tripWithBleData.reservationKey,
            carImei = tripWithBleData.carImei,
            syncData = tripWithBleData.syncData
        )
    }

    /**
     * Lowercase status values, matched case-insensitively by the status flags.
     */
    companion object {
        const val UPCOMING = "upcoming"
        const val ONGOING = "ongoing"
        const val COMPLETED = "completed"
        const val MISSED = "missed"
    }

}
