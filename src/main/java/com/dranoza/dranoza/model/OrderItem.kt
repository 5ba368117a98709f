/*
 * Serializable order line whose stored creation date string can be shown as year-month-day.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

data class OrderItem (val total: Float, val description: String, val creationDate: String) : Serializable {

    companion object {
        private val shortDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
    }

    /**
     * DateTime.parse reads creationDate as ISO text and throws on malformed input; the shared
     * formatter then keeps only the date part.
     */
    fun getShortFormatDate(): String =
        shortDateFormatter.print(DateTime.parse(creationDate))
}
