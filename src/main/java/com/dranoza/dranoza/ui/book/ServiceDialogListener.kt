/*
 * Callback that receives the service type picked in the service dialog.
 */
package com.dranoza.dranoza.ui.book

import com.dranoza.dranoza.model.ServiceType

interface ServiceDialogListener {
    fun serviceSelected(selectedService: ServiceType)
}
