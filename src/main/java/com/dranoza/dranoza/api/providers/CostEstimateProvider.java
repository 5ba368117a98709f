/*
 * Turns CostEstimateRequest bus events into bridge-service estimate calls and posts
 * CostEstimateSuccess or CostEstimateFailure in response. getObservable picks which estimate
 * endpoint to call. A per-request Subscriber holds the request's UUID so listeners can match each
 * success with the request that caused it. Only the first estimate returned is used.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiEstimate;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateFailure;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateRequest;
import com.dranoza.dranoza.events.reservationestimate.CostEstimateSuccess;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class CostEstimateProvider extends StatelessProvider<List<ApiEstimate>> {

  @Inject
  public CostEstimateProvider(Bus bus) {
    super(bus);
  }

  @Subscribe
  public void onRequest(CostEstimateRequest request) {
    makeRequest(getObservable(request), new Subscriber(request.getUuid()));
  }

  private Observable<List<ApiEstimate>> getObservable(CostEstimateRequest request) {
    // If there is no reservation id, the request is for a new booking and the pool id picks the
    // estimate. Otherwise the reservation id overload is used and the pool id is not sent.
    if (TextHelper.isEmpty(request.getReservationId())) {
      return getBridgeService().getEstimate(request.getStartTime(), request.getEndTime(),
          request.getAccountId(), request.getPoolId());
    } else {
      return getBridgeService().getEstimate(request.getReservationId(), request.getStartTime(),
          request.getEndTime(), request.getAccountId());
    }
  }

  /**
   * A new instance is created per request, so the UUID stays bound to one call.
   */
  private class Subscriber extends BaseSubscriber {

    private final UUID uuid;

    /**
     * @param uuid Unique identifier to associate request with response.
     */
    private Subscriber(UUID uuid) {
      this.uuid = uuid;
    }

    @Override
    protected void onSuccess(List<ApiEstimate> apiEstimates) {
      try {
        // An empty list throws IndexOutOfBoundsException here. That is caught below and turned
        // into a failure event, as is a model conversion error. Any extra estimates after index 0
        // are dropped.
        ApiEstimate apiEstimate = apiEstimates.get(0);
        post(new CostEstimateSuccess(apiEstimate.toModel(), uuid));
      } catch (IndexOutOfBoundsException | InvalidInstantiationException e) {
        loggingHelper.logException(e);
        // The failure event carries no UUID, so listeners cannot tell which request it answers.
        post(new CostEstimateFailure());
      }
    }

    @Override
    protected CostEstimateFailure createFailureEvent(String message) {
      // The server message is ignored, so network failures and bad responses reach listeners as
      // the same event.
      return new CostEstimateFailure();
    }
  }
}
