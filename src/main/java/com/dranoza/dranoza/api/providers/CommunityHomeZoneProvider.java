/*
 * Answers community home-zone requests posted on the Otto bus by calling the bridge service with
 * the request's latitude and longitude. The answer comes back through an inner subscriber that
 * remembers the request's position. The subscriber posts a success event carrying that position
 * and the converted HomeZone. It posts a failure event when the call fails or the included zone is
 * the empty marker.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiHomeZone;
import com.dranoza.dranoza.events.search.CommunityHomeZoneEvent;
import com.dranoza.dranoza.events.search.CommunityHomezoneRequest;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.HomeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommunityHomeZoneProvider extends StatelessProvider<ApiHomeZone> {
  @Inject
  public CommunityHomeZoneProvider(Bus bus) {
    super(bus);
  }

  @Subscribe
  public void onCommunityHomezoneRequest(CommunityHomezoneRequest request) {
    // Each request gets its own subscriber, so every response is paired with the position of the
    // request that caused it, even when several requests overlap.
    makeRequest(getBridgeService().getCommunityHomezone(request.getLat(), request.getLng()),
        new CommunityHomezoneSubscriber(request.getPosition()));
  }

  private class CommunityHomezoneSubscriber extends BaseSubscriber {
    private final GeoPosition position;

    public CommunityHomezoneSubscriber (GeoPosition position) {
      this.position = position;
    }

    @Override
    protected void onSuccess(ApiHomeZone response) {
      HomeZone homeZone = response.toModel();
      // Compares by reference with the EMPTY_ZONE constant, so only that exact instance counts as
      // empty. A successful response with that marker is logged as an exception and reported as a
      // failure, not a success.
      if (homeZone.getIncluded() == HomeZone.EMPTY_ZONE) {
        loggingHelper.logException(new RuntimeException(
            "CommunityHomeZone included is empty for position: " + position));
        post(new CommunityHomeZoneEvent.CommunityHomeZoneFailure());
      } else {
        post(new CommunityHomeZoneEvent.CommunityHomeZoneSuccess(position, homeZone));
      }
    }

    @Override
    protected Object createFailureEvent(String message) {
      // The server message is ignored. The logged exception carries the position, and the failure
      // event sent back carries no details.
      loggingHelper.logException(
          new RuntimeException("CommunityHomezone request failed for position: " + position));
      return new CommunityHomeZoneEvent.CommunityHomeZoneFailure();
    }
  }
}
