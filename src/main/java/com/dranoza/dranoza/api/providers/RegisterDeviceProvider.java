/*
 * Registers the device with the bridge service when a RegisterDeviceRequest arrives on the bus,
 * copying the event's device details into a built request body. Each request gets a subscriber
 * that keeps the original event. On success, the returned token is saved with that event's device
 * id, and a success event with the server's message is posted. Failures become
 * RegisterDeviceFailure events carrying a numeric code.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiRegisterDeviceRequest;
import com.dranoza.dranoza.api.bridge.ApiRegisterDeviceResponse;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;
import com.dranoza.dranoza.events.registration.RegisterDeviceFailure;
import com.dranoza.dranoza.events.registration.RegisterDeviceRequest;
import com.dranoza.dranoza.events.registration.RegisterDeviceSuccess;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RegisterDeviceProvider extends StatelessProvider<ApiRegisterDeviceResponse> {
    /**
     * Set by field injection after the constructor runs, so it is not available inside the
     * constructor, only in later handlers.
     */
    @Inject
    RegistrationCredentialsHelper registrationCredentialsHelper;

    @Inject
    public RegisterDeviceProvider(Bus bus) {
        super(bus);
    }

    @SuppressWarnings("unused") // Used by the bus
    @Subscribe
    public void onRegisterDeviceRequest(RegisterDeviceRequest event) {
        ApiRegisterDeviceRequest body = new ApiRegisterDeviceRequest.Builder()
                .deviceId(event.deviceId())
                .model(event.model())
                .apiLevel(event.apiLevel())
                .appType(event.appType())
                .appVersion(event.appVersion())
                .birthdate(event.birthdate())
                .build();

        makeRequest(getBridgeService().registerDevice(body), new RegisterDeviceSubscriber(event));
    }

    private class RegisterDeviceSubscriber extends JsonApiSubscriber {

        private final RegisterDeviceRequest originalRequest;

        private RegisterDeviceSubscriber(RegisterDeviceRequest original) {
            originalRequest = original;
        }

        @Override
        protected void onSuccess(ApiRegisterDeviceResponse response) {
            registrationCredentialsHelper.saveRegistrationCredentials(response.getBleToken(), originalRequest.deviceId());
            post(new RegisterDeviceSuccess(response.getMessage()));
        }

        @Override
        protected RegisterDeviceFailure createFailureEvent(String error) {
            // Errors that are not JSON:API errors always get the generic code 0.
            return new RegisterDeviceFailure(error, 0);
        }

        // Error codes: 0 generic, 1 bad request, 2 authentication failed
        @Override
        protected RegisterDeviceFailure createJsonApiFailureEvent(JsonApiError error) {
            // The HTTP status alone picks the code, so for example 403 or 500 falls to the
            // default. Every branch takes its message from the same error.
            switch (error.getStatus()) {
                case 400:
                    return new RegisterDeviceFailure(getUserFacingErrorMessage(error), 1);
                case 401:
                    return new RegisterDeviceFailure(getUserFacingErrorMessage(error), 2);
                default:
                    return new RegisterDeviceFailure(getUserFacingErrorMessage(error), 0);
            }
        }
    }
}
