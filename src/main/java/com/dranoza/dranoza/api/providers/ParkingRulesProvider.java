/*
 * Fetches parking rules from the bridge service whenever a ParkingRulesRequest arrives on the bus
 * and posts a success or failure response event. The request event's contents are not read, and
 * nothing is stored between requests.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiParkingRules;
import com.dranoza.dranoza.events.ParkingRulesRequest;
import com.dranoza.dranoza.events.ParkingRulesResponse;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParkingRulesProvider extends StatelessProvider<ApiParkingRules> {
    @Inject
    public ParkingRulesProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onParkingRulesRequest(ParkingRulesRequest event) {
        makeRequest(getBridgeService().getParkingRules(), new ParkingRulesSubscriber());
    }

    private class ParkingRulesSubscriber extends BaseSubscriber{
        @Override
        protected void onSuccess(ApiParkingRules response) {
            try {
                post(new ParkingRulesResponse.ParkingRulesSuccess(response.toModel()));
            } catch (InvalidInstantiationException exception){
                loggingHelper.logException(exception);
                post(new ParkingRulesResponse.ParkingRulesFailure());
            }
        }

        @Override
        protected Object createFailureEvent(String error) {
            return new ParkingRulesResponse.ParkingRulesFailure();
        }
    }
}
