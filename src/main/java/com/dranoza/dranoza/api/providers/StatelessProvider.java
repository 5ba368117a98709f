/*
 * Base for providers that keep no per-request state, so clearing state changes nothing.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;

public class StatelessProvider<ResponseType> extends BaseProvider<ResponseType> {
    public StatelessProvider(Bus bus) {
        super(bus);
    }

    @Override
    protected void clearState() {
        // do nothing
    }
}
