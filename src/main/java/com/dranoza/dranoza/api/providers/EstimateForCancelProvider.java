/*
 * Answers EstimateForCancelRequest bus events by asking the bridge service for the estimate of
 * cancelling a reservation. It posts EstimateForCancelSuccess with the request's UUID, or
 * EstimateForCancelFailure. The flow matches the cost estimate provider: one subscriber per
 * request carries the UUID, and only the first estimate in the response list is used.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiEstimate;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelFailure;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelRequest;
import com.dranoza.dranoza.events.reservationestimate.EstimateForCancelSuccess;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class EstimateForCancelProvider extends StatelessProvider<List<ApiEstimate>> {

  @Inject
  public EstimateForCancelProvider(Bus bus) {
    super(bus);
  }

  @Subscribe
  public void onRequest(EstimateForCancelRequest request) {
    makeRequest(getObservable(request), new Subscriber(request.getUuid()));
  }

  private Observable<List<ApiEstimate>> getObservable(EstimateForCancelRequest request) {
    // Only the reservation id is sent, and no other request fields are passed.
    return getBridgeService().getEstimateForCancel(request.getReservationId());
  }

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
        // An empty list throws here and ends up as a failure event, because the catch below
        // handles IndexOutOfBoundsException as well as conversion errors.
        ApiEstimate apiEstimate = apiEstimates.get(0);
        post(new EstimateForCancelSuccess(apiEstimate.toModel(), uuid));
      } catch (IndexOutOfBoundsException | InvalidInstantiationException e) {
        loggingHelper.logException(e);
        // The failure event has no UUID, so listeners cannot link it to one specific request.
        post(new EstimateForCancelFailure());
      }
    }

    @Override
    protected EstimateForCancelFailure createFailureEvent(String message) {
      // The server message is dropped, and every failure is reported as the same event.
      return new EstimateForCancelFailure();
    }
  }
}
