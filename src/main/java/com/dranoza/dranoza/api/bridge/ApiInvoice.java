/*
 * Converts a JSON invoice, made of a charge date and a list of charges, into a CostItem. It
 * validates the invoice first, then turns each nested ApiCharge into a Charge in list order.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.Charge;
import com.dranoza.dranoza.model.ChargeKt;
import com.dranoza.dranoza.model.CostItem;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ApiInvoice {

    @SerializedName("chargeDate")
    private String chargeDate;

    @SerializedName("charges")
    private List<ApiCharge> charges;

    public CostItem toCostItem() throws InvalidInstantiationException {
        // These checks run before the loop, which iterates charges without a null check of its
        // own.
        new Validator(this)
                .checkForNullOrEmptyString(chargeDate, "chargeDate")
                .checkForNullOrEmptyCollection(charges, "charges");

        List<Charge> chargeList = new ArrayList<>();
        // The exception from one invalid charge propagates, so no partial CostItem is built.
        for (ApiCharge apiCharge: charges) {
            chargeList.add(apiCharge.toCharge());
        }
        return new CostItem(chargeDate, chargeList);
    }

    @SuppressWarnings("unused")
    static class ApiCharge {

        @SerializedName("currencyIso")
        private String currencyIso;

        /**
         * This is a primitive, so a charge with no cost key keeps Gson's default of 0.
         */
        @SerializedName("cost")
        private float cost;

        @SerializedName("description")
        private String description;

        public Charge toCharge() throws InvalidInstantiationException {
            new Validator(this)
                    .checkForNullOrEmptyString(description, "description")
                    .checkForNullOrEmptyString(currencyIso, "currency symbol");

            return ChargeKt.createCharge(description, currencyIso, cost);
        }
    }
}
