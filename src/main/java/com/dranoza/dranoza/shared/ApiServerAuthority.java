/*
 * Supplies base server addresses for three separate API endpoints.
 */
package com.dranoza.dranoza.shared;

public interface ApiServerAuthority {
    String getApiServer();
    String getCoreApiServer();
    String getBridgeApiServer();
}
