/*
 * Converts a titled JSON set of parking rules into ParkingRules. It validates the wrapper before
 * converting each rule in order.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.ParkingRule;
import com.dranoza.dranoza.model.ParkingRules;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class ApiParkingRules {

    @SerializedName("title")
    private String title;

    @SerializedName(value = "parkingRules")
    private List<ApiParkingRule> parkingRules;

    public ParkingRules toModel() throws InvalidInstantiationException {
        // These checks run before getParkingRules, whose loop reads the field without a null
        // check.
        new Validator(this)
                .checkForNullOrEmptyString(title, "title")
                .checkForNullOrEmptyCollection(parkingRules, "parkingRules");

        return new ParkingRules(title, getParkingRules());
    }

    private List<ParkingRule> getParkingRules() throws InvalidInstantiationException {
        List<ParkingRule> parkingRules = new ArrayList<>();
        // The this. prefix is needed because the local list shadows the field of the same name.
        // One invalid rule aborts the whole conversion.
        for (ApiParkingRule apiParkingRule: this.parkingRules) {
            parkingRules.add(apiParkingRule.toModel());
        }
        // Callers get a read-only view of the list.
        return Collections.unmodifiableList(parkingRules);
    }

}
