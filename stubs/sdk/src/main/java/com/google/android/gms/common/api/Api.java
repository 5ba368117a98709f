// Stand-in for the services SDK's com.google.android.gms.common.api.Api: names a service that a
// GoogleApiClient connects to (see LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }
}
