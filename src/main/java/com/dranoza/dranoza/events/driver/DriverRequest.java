/*
 * Driver request event that carries one flag, read through shouldClearCache, asking for the cache
 * to be cleared.
 */
package com.dranoza.dranoza.events.driver;

public class DriverRequest {

    private final boolean clearCache;

    public DriverRequest(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean shouldClearCache() {
        return clearCache;
    }
}
