/*
 * A serializable driver account that exposes its private billing options only through the
 * primary-option lookup.
 */
package com.dranoza.dranoza.model

import com.dranoza.dranoza.annotations.Persisted
import com.dranoza.dranoza.shared.ExcludeFromLogging
import java.io.Serializable

@Persisted
data class DriverAccount(
        val id: String,
        @ExcludeFromLogging val name: String,
        private val billingOptions: List<BillingOption>,
        val gatewayKey: String
) : Serializable {

    /**
     * Returns the first option marked primary; it throws NoSuchElementException when no option is
     * primary or the list is empty.
     */
    fun getPrimaryBillingOption(): BillingOption {
        return billingOptions.first { it.primary }
    }
}
