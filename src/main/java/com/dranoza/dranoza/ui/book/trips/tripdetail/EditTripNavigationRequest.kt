/*
 * Navigation request that carries a Trip together with a tracking source string.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail

import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.ui.mvp.NavigationRequest

class EditTripNavigationRequest(val trip: Trip, val trackingSource: String) : NavigationRequest()
