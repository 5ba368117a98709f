/*
 * Handles DriverRequest bus events through BaseCachingProvider. The handler can clear the cache
 * first, then hands off to handleRequest. The base class calls requestItems when it needs data
 * from the bridge service. ProviderSubscriber turns the ApiDriver into a DriverSuccess, or into a
 * DriverFailure when conversion fails, and the base class receives that result.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.api.bridge.ApiDriver;
import com.dranoza.dranoza.api.rest.GenericFailure;
import com.dranoza.dranoza.events.driver.DriverRequest;
import com.dranoza.dranoza.events.driver.DriverResponse;
import com.dranoza.dranoza.model.Driver;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import javax.inject.Inject;

/**
 * Provider for getting a 'driver' from the API.
 */
public class DriverProvider extends BaseCachingProvider<ApiDriver, DriverResponse> {

  @Inject
  DriverProvider(Bus bus) {
    super(bus, true);
  }

  @Subscribe
  public void handleDriverRequest(DriverRequest request) {
    // Clearing comes before handleRequest, so a request that asks to clear the cache forces a
    // fresh call instead of an answer from cached data.
    if (request.shouldClearCache()) {
      clearCache();
    }
    handleRequest();
  }


  @Override
  protected void requestItems() {
    // A fresh subscriber is used for each call.
    makeRequest(getBridgeService().getDriver(), new ProviderSubscriber());
  }

  private class ProviderSubscriber extends BaseCachingSubscriber {

    @Override
    protected DriverResponse.DriverFailure createFailureEvent(String message) {
      return new DriverResponse.DriverFailure(message);
    }

    @Override
    protected DriverResponse createSuccessfulResult(ApiDriver apiDriver) {
      // A conversion error does not reach the base class as an exception. It is logged and
      // returned as a DriverFailure with the generic failure text.
      try {
        Driver driver = apiDriver.toModel(loggingHelper);
        logUnknownOrMissingAccount(driver, apiDriver);

        return new DriverResponse.DriverSuccess(driver);
      } catch (InvalidInstantiationException e) {
        loggingHelper.logException(e);
        return new DriverResponse.DriverFailure(getString(GenericFailure.getGenericFailureMessageId()));
      }
    }

    /**
     * Only checks for the UNKNOWN status and does not look at the account. It logs the raw status
     * string from the API so unmapped values can be seen.
     */
    private void logUnknownOrMissingAccount(Driver driver, ApiDriver apiDriver) {
      if (Driver.Status.UNKNOWN == driver.getStatus()) {
        loggingHelper.logException(new RuntimeException("Unknown status returned as: " + apiDriver.getStatus()));
      }
    }
  }
}
