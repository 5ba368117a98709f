/*
 * Caching provider for lists of vehicle items. requestItems sends the subclass's observable
 * through makeRequest, and on success each API item is converted to an internal item and the list
 * is wrapped in the subclass's result event. Passing false for allowOneRequest lets a new request
 * start even while one is pending.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class BaseVehicleProvider<ApiItemType, InternalItemType, ResultType> extends BaseCachingProvider<List<ApiItemType>, ResultType> {

    public BaseVehicleProvider(Bus bus) {
        super(bus, false);
    }

    @Override
    protected void requestItems() {
        makeRequest(createObservableRequest(), new VehicleSubscriber());
    }

    protected abstract Observable<List<ApiItemType>> createObservableRequest();

    protected abstract ResultType createAvailableResultEvent(List<InternalItemType> internalItems);

    protected abstract Object createFailureResult(String reason);

    protected abstract InternalItemType convertApiItem(ApiItemType apiItem) throws InvalidInstantiationException;

    private class VehicleSubscriber extends BaseCachingSubscriber {

        @Override
        protected ResultType createSuccessfulResult(List<ApiItemType> apiItems) {
            List<InternalItemType> vehicles = createInternalItems(apiItems);
            return createAvailableResultEvent(vehicles);
        }

        @Override
        protected Object createFailureEvent(String errorMessage) {
            return createFailureResult(errorMessage);
        }

        /**
         * Items whose conversion throws InvalidInstantiationException are logged and dropped, so
         * three items with one bad one give a two-item list. An empty response gives an empty
         * list, which is still cached.
         */
        private List<InternalItemType> createInternalItems(List<ApiItemType> apiVehicles) {
            List<InternalItemType> vehicles = new ArrayList<>();

            for (ApiItemType apiVehicle : apiVehicles) {
                try {
                    vehicles.add(convertApiItem(apiVehicle));
                } catch (InvalidInstantiationException e) {
                    loggingHelper.logException(e);
                }
            }
            return vehicles;
        }
    }
}
