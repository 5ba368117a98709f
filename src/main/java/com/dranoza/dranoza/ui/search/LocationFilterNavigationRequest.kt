/*
 * Asks the owning view to open the location filter, carrying an optional tracking context and the
 * previously chosen location.
 */
package com.dranoza.dranoza.ui.search

import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.tracking.Tracker
import com.dranoza.dranoza.ui.mvp.NavigationRequest

class LocationFilterNavigationRequest(val source: Tracker.TrackingContext?, val previousLocation: SearchLocation?) : NavigationRequest()
