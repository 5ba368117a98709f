/*
 * Builds a one-line street address from an Android Address, putting the house number first when
 * there is one and falling back to the first address line when no street name exists.
 */
package com.dranoza.dranoza.helpers;

import android.location.Address;

import javax.inject.Inject;

public class AddressHelper {

    @Inject
    public AddressHelper() {
    }

    /**
     * Example: subThoroughfare "12" and thoroughfare "Main St" give "12 Main St"; a number with no
     * street is dropped, and getAddressLine(0) is returned instead.
     */
    public String getStreetAddress(Address address) {
        String thoroughfare = address.getThoroughfare();
        String subThoroughfare = address.getSubThoroughfare();
        StringBuilder streetAddressBuilder = new StringBuilder();
        if (subThoroughfare != null) {
            streetAddressBuilder.append(subThoroughfare).append(" ");
        }
        if (thoroughfare != null) {
            streetAddressBuilder.append(thoroughfare);
        } else {
            return address.getAddressLine(0);
        }

        return streetAddressBuilder.toString();
    }
}
