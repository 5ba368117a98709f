/*
 * Serializable dated order of items, with a shared MISSING placeholder.
 */
package com.dranoza.dranoza.model

import java.io.Serializable

class Order(val orderDate: String?, val orderItems: List<OrderItem>) : Serializable {

    companion object OrderType {
        @JvmField
        val MISSING = Order(null, listOf())
    }

    /**
     * Compares fields, so any null-dated order with no items counts as missing.
     */
    val isMissing: Boolean
        get() = orderDate == null && orderItems.isEmpty()

}
