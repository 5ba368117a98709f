/*
 * Holds Bluetooth sync data from the API and turns the signed sync packet into Trip.SyncData. The
 * packet arrives as a hex string and is decoded to raw bytes. Only signedSyncPacket is checked and
 * used; carImei and reservationKey are kept as received.
 */
package com.dranoza.dranoza.api.bridge

import com.google.gson.annotations.SerializedName
import com.dranoza.dranoza.helpers.HexUtils
import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.shared.helpers.Validator

class ApiBluetoothData {

    @SerializedName("carIdentifier") var carImei: String? = null
    @SerializedName("reservationKey") var reservationKey: String? = null
    @SerializedName("signedSyncPacket") var signedSyncPacket: String? = null

    fun toModel(): Trip.SyncData {
        // The packet is checked as a non-empty hex string before hexDecode sees it.
        Validator(this)
            .checkForNullOrEmptyString(signedSyncPacket, "sync packet")
            .checkForInvalidHexString(signedSyncPacket, "sync packet")

        val dranozaPacket: ByteArray = HexUtils.hexDecode(signedSyncPacket)

        return Trip.SyncData(dranozaPacket)
    }
}
