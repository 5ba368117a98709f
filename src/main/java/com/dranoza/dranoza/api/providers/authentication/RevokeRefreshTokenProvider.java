/*
 * Revokes a refresh token when a RevokeRefreshTokenRequest arrives on the bus. The request's token
 * and the client secret go into a parameter map, and the bridge service's revoke call runs through
 * makeAuthRequest. A subscriber then posts a success event, or a failure event carrying the
 * message.
 */
package com.dranoza.dranoza.api.providers.authentication;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiAuthRequestFactory;
import com.dranoza.dranoza.api.providers.BaseProvider;
import com.dranoza.dranoza.api.providers.StatelessProvider;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenFailure;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenRequest;
import com.dranoza.dranoza.events.authentication.RevokeRefreshTokenSuccess;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class RevokeRefreshTokenProvider extends StatelessProvider<Void> {

    @Inject
    public RevokeRefreshTokenProvider(Bus bus) {
        super(bus);
    }

    @Subscribe
    public void onRevokeTokenRequest(RevokeRefreshTokenRequest request) {
        makeAuthRequest(getObservable(request), new RevokeRefreshTokenSubscriber());
    }

    private Observable<Void> getObservable(RevokeRefreshTokenRequest request) {
        return revoke(ApiAuthRequestFactory.createRevokeRefreshTokenRequestParamsMap(request.getToken(), getString(R.string.new_platform_client_secret)));
    }

    /**
     * Package-private and separate from getObservable; it passes the given map to the bridge
     * service unchanged.
     */
    Observable<Void> revoke(Map<String, String> map) {
        return getBridgeService().revoke(map);
    }

    private class RevokeRefreshTokenSubscriber extends BaseProvider<Void>.BaseSubscriber {

        @Override
        protected void onSuccess(Void response) {
            // The response type is Void, so the success event carries no data.
            post(new RevokeRefreshTokenSuccess());
        }

        @Override
        protected Object createFailureEvent(String message) {
            // The message is passed through unchanged to the failure event.
            return new RevokeRefreshTokenFailure(message);
        }

    }
}
