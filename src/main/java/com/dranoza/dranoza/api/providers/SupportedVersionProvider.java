/*
 * Handles a supported-version request from the bus by calling the bridge service and posting
 * SupportedVersionSuccess or SupportedVersionFailure through makeRequest.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiSupportedVersion;
import com.dranoza.dranoza.events.SupportedVersionFailure;
import com.dranoza.dranoza.events.SupportedVersionRequest;
import com.dranoza.dranoza.events.SupportedVersionSuccess;

import javax.inject.Inject;

public class SupportedVersionProvider extends StatelessProvider<ApiSupportedVersion> {
    @Inject
    public SupportedVersionProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void handleSupportedVersionRequest(SupportedVersionRequest request) {
        // The request's contents are not read; any posted SupportedVersionRequest triggers the
        // same call.
        makeRequest(getBridgeService().getSupportedVersion(), new ProviderSubscriber());
    }

    private class ProviderSubscriber extends BaseProvider<ApiSupportedVersion>.BaseSubscriber {
        @Override
        protected void onSuccess(ApiSupportedVersion response) {
            // Only the isSupported flag is passed on; the rest of the response is dropped.
            post(new SupportedVersionSuccess(response.isSupported()));
        }

        @Override
        protected SupportedVersionFailure createFailureEvent(String message) {
            // Builds this request's failure event from the given message.
            return new SupportedVersionFailure(message);
        }
    }
}
