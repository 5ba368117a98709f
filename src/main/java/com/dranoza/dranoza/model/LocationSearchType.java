/*
 * Persisted list of ways a search location was chosen, from current location to a picked
 * suggestion.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.annotations.Persisted;

@Persisted
public enum LocationSearchType {
    CURRENT_LOCATION,
    USER_ADDRESS,
    SEARCHED_ADDRESS,
    MAP_REFRESH,
    MAP_MOVED,
    SUGGESTION
}
