/*
 * Shared base for cellular vehicle commands. It builds the request body that identifies this
 * device, and subclasses send that body along with a reservation id.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.api.bridge.CellularVehicleActionsRequest;
import com.dranoza.dranoza.helpers.RegistrationCredentialsHelper;

import javax.inject.Inject;

/*
 * This class is a helper class to share the common functions of cellular actions
 */
public abstract class VehicleActionProvider<T> extends StatelessProvider<T> {

    /**
     * The helper is injected into a field after construction, so makeApiRequestBody must not be
     * called from a constructor.
     */
    @Inject RegistrationCredentialsHelper registrationCredentialsHelper;

    public VehicleActionProvider(Bus bus) {
        super(bus);
    }

    /**
     * The token and device id are read again on every call, not cached in this class.
     */
    CellularVehicleActionsRequest makeApiRequestBody() {
        return new CellularVehicleActionsRequest(registrationCredentialsHelper.readRegistrationToken(),
                                        registrationCredentialsHelper.readDeviceId());
    }
}
