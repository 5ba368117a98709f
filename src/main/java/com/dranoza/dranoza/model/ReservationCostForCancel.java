/*
 * Cost of cancelling a reservation, as an amount and a currency string.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

public class ReservationCostForCancel {

    private String currency;
    private float cost;

    public ReservationCostForCancel(float cost, String currency) throws InvalidInstantiationException {
        this.currency = currency;
        this.cost = cost;

        // Only the currency must be non-empty; the cost, including zero or negative values, is not
        // checked.
        new Validator(this)
                .checkForNullOrEmptyString(currency, "Currency");
    }

    public float getCost() {
        return cost;
    }

    public String getCurrency() {
        return currency;
    }
}
