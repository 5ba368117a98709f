/*
 * Sends an agreement through the bridge service's postAgreement when a TermsAgreementRequest
 * arrives, then posts TermsAgreementSuccess or TermsAgreementFailure on the bus.
 */
package com.dranoza.dranoza.api.providers;

import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.events.driver.TermsAgreementFailure;
import com.dranoza.dranoza.events.driver.TermsAgreementRequest;
import com.dranoza.dranoza.events.driver.TermsAgreementSuccess;

import javax.inject.Inject;

import rx.Observable;

public class TermsAcceptanceProvider extends StatelessProvider<Void> {

    @Inject
    public TermsAcceptanceProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void handleAcceptanceRequest(TermsAgreementRequest request) {
        // The body is an empty JSON object and nothing is taken from the request, so every
        // acceptance sends the same payload.
        JsonObject params = new JsonObject();
        Observable<Void> postAgreement = getBridgeService().postAgreement(params);
        makeRequest(postAgreement, new ProviderSubscriber());
    }

    private class ProviderSubscriber extends BaseProvider<Void>.BaseSubscriber {
        @Override
        protected void onSuccess(Void response) {
            // The response type is Void, so the success event carries no data.
            post(new TermsAgreementSuccess());
        }

        @Override
        protected TermsAgreementFailure createFailureEvent(String message) {
            return new TermsAgreementFailure(message);
        }
    }
}
