/*
 * Navigation request that carries the Trip it was constructed with.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail

import com.dranoza.dranoza.model.Trip
import com.dranoza.dranoza.ui.mvp.NavigationRequest

class CancelTripNavigationRequest(val trip: Trip) : NavigationRequest()
