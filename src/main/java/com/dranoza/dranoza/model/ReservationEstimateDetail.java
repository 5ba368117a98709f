/*
 * Holds one line of a reservation estimate in one of two forms: a formatted amount with a time
 * range, or an exact amount with start and end dates and a currency. Each constructor assigns its
 * fields first and then validates them, leaving the other form's fields at Java defaults.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;

import org.joda.time.DateTime;

public class ReservationEstimateDetail implements Serializable {

    private float amount;
    private String amountFm;
    private String comment;
    private DateTime startDate;
    private DateTime endDate;
    private String currencyISO;

    // Parameter is set only from Zapi
    private String timeRange;

    /**
     * Formatted form: amount stays 0, while startDate, endDate and currencyISO stay null; all
     * three strings are checked, so an empty timeRange is refused too.
     */
    public ReservationEstimateDetail(String comment, String amountFm, String timeRange) throws InvalidInstantiationException {
        this.comment = comment;
        this.amountFm = amountFm;
        this.timeRange = timeRange;

        new Validator(this).checkForNullOrEmptyString(comment, "Comment")
                .checkForNullOrEmptyString(amountFm, "Formatted Amount")
                .checkForNullOrEmptyString(timeRange, "Time Range");
    }

    /**
     * Exact form: amountFm and timeRange stay null. Both dates are checked only for null, with no
     * check that endDate follows startDate.
     */
    public ReservationEstimateDetail(String comment, float amount, DateTime startDate, DateTime endDate, String currencyISO) throws InvalidInstantiationException {
        this.comment = comment;
        this.amount = amount;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currencyISO = currencyISO;

        new Validator(this).checkForNullOrEmptyString(comment, "Comment")
                .checkForZero(amount, "Amount")
                .checkForNull(startDate, "Start Date")
                .checkForNull(endDate, "End Date")
                .checkForNullOrEmptyString(currencyISO, "Currency ISO");
    }

    public float getAmount() {
        return amount;
    }

    public String getAmountFm() {
        return amountFm;
    }

    public String getComment() {
        return comment;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getCurrencyISO() {
        return currencyISO;
    }

    public String getTimeRange() {
        return timeRange;
    }
}
