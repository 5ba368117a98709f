/*
 * Fetches the user's current trip from the bridge service when a CurrentTripRequest arrives on the
 * bus and posts CurrentTripSuccess or CurrentTripFailure. An inProgress flag, shared by the
 * handler, the subscriber and clearState, lets only one request run at a time. The response list
 * is reduced to its first trip before it reaches the subscriber.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiTrip;
import com.dranoza.dranoza.events.trip.CurrentTripFailure;
import com.dranoza.dranoza.events.trip.CurrentTripRequest;
import com.dranoza.dranoza.events.trip.CurrentTripSuccess;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CurrentTripProvider extends BaseProvider<Trip> {
  /**
   * True from the moment a call starts until its response or a clearState call. While it is set,
   * new requests are dropped without any event being posted.
   */
  private boolean inProgress;

  @Inject
  CurrentTripProvider(Bus bus) {
    super(bus);
  }

  @Subscribe
  public void onCurrentTripRequest(CurrentTripRequest request) {
    if (inProgress) {
      return;
    }
    // Set before makeRequest so that a request arriving again while the call is being set up is
    // also ignored.
    inProgress = true;
    makeRequest(getBridgeService().getCurrentTrip().map(this::getFirstTrip),
        new Subscriber());
  }

  @Override
  protected void clearState() {
    inProgress = false;
  }

  /**
   * Returns the first trip's model, or null for an empty list or a failed conversion. For example,
   * [] becomes a CurrentTripSuccess carrying null, not a failure.
   */
  private Trip getFirstTrip(List<ApiTrip> trips) {
    if (!trips.isEmpty()) {
      try {
        return trips.get(0).toModel(loggingHelper);
      } catch (InvalidInstantiationException e) {
        loggingHelper.logException(e);
      }
    }
    return null;
  }

  private class Subscriber extends JsonApiSubscriber {
    @Override
    protected void afterResponse() {
      super.afterResponse();
      // Runs after the superclass hook so the next CurrentTripRequest can start a new call.
      inProgress = false;
    }

    @Override
    protected void onSuccess(Trip trip) {
      post(new CurrentTripSuccess(trip));
    }

    @Override
    protected Object createFailureEvent(String message) {
      return new CurrentTripFailure(message);
    }
  }
}
