/*
 * Sealed result: success carries a position and a home zone, failure carries nothing, so a when
 * over it needs no else branch.
 */
package com.dranoza.dranoza.events.search

import com.dranoza.dranoza.model.GeoPosition
import com.dranoza.dranoza.model.HomeZone

sealed class CommunityHomeZoneEvent {
  data class CommunityHomeZoneSuccess(val position: GeoPosition, val homeZone: HomeZone) : CommunityHomeZoneEvent()
  class CommunityHomeZoneFailure : CommunityHomeZoneEvent()
}
