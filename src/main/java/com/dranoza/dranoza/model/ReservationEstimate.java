/*
 * Holds a reservation's estimated cost, either as an exact amount with currency or as a
 * preformatted string only, plus an unmodifiable view of per-item details. Each constructor fills
 * only the fields of its own form and then runs the matching validate method, so the fields of the
 * other form keep Java defaults (zero cost, null strings).
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ReservationEstimate implements Serializable {

    private float estimatedCost;
    private String estimatedCostFm;
    private String currencyISO;

    private final List<ReservationEstimateDetail> estimateDetails;

    /**
     *
     * Used from Zapi
     * Zapi does not send the exact estimated cost only formatted string
     */
    public ReservationEstimate(String estimatedCostFm, List<ReservationEstimateDetail> estimateDetails) throws InvalidInstantiationException {
        new Validator(this).checkForNull(estimateDetails, "Estimate Details");
        this.estimatedCostFm = estimatedCostFm;
        this.estimateDetails = Collections.unmodifiableList(estimateDetails);
        validateZapiEstimate();
    }

    /**
     * Exact-amount form: estimatedCostFm stays null, so callers of this form should read
     * getEstimatedCost and getCurrencyISO instead.
     */
    public ReservationEstimate(float estimatedCost, String currencyISO, List<ReservationEstimateDetail> estimateDetails) throws InvalidInstantiationException {
        new Validator(this).checkForNull(estimateDetails, "Estimate Details");
        this.estimatedCost = estimatedCost;
        this.estimateDetails = Collections.unmodifiableList(estimateDetails);
        this.currencyISO = currencyISO;
        validateEstimate();
    }

    /**
     * Public, so it can be rerun after construction; it covers only the formatted-string form's
     * fields.
     */
    public void validateZapiEstimate() throws InvalidInstantiationException {
        new Validator(this).checkForNullOrEmptyString(estimatedCostFm, "Estimated Cost")
                .checkForNull(estimateDetails, "Estimate Details list");
    }

    /**
     * Checks the exact-amount form; a cost of zero is checked here.
     */
    public void validateEstimate() throws InvalidInstantiationException {
        new Validator(this).checkForZero(estimatedCost, "Estimated Cost")
                .checkForNullOrEmptyString(currencyISO, "Currency ISO");
    }

    public float getEstimatedCost() {
        return estimatedCost;
    }

    public String getCurrencyISO() {
        return currencyISO;
    }

    public String getEstimatedCostFm() {
        return estimatedCostFm;
    }

    public List<ReservationEstimateDetail> getEstimateDetails() {
        return estimateDetails;
    }
}
