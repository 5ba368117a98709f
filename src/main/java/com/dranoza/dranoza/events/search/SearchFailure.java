/*
 * Search failure event carrying an error text, which stays null when the no-argument constructor
 * is used.
 */
package com.dranoza.dranoza.events.search;

public class SearchFailure {
    private String error;

    public SearchFailure() {
    }

    public SearchFailure(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
