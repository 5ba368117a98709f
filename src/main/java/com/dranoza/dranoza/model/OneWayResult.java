/*
 * Gives access to the location details behind a one-way search result.
 */
package com.dranoza.dranoza.model;

public interface OneWayResult {
    LocationDetails getLocationDetails();
}
