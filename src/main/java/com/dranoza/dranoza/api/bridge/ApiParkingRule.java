/*
 * Converts one JSON parking rule into a ParkingRule, after requiring all four of its strings to be
 * present: title, body, image URL and description URL.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.ParkingRule;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

@SuppressWarnings("unused")
class ApiParkingRule {

    @SerializedName("title")
    private String  title;

    @SerializedName("body")
    private String  body;

    @SerializedName("imgUrl")
    private String imageUrl;

    @SerializedName("descriptionUrl")
    private String descriptionUrl;

    public ParkingRule toModel() throws InvalidInstantiationException {
        // The labels match the JSON keys except imageUrl, whose key is imgUrl.
        new Validator(this)
                .checkForNullOrEmptyString(title,"title")
                .checkForNullOrEmptyString(body, "body")
                .checkForNullOrEmptyString(imageUrl, "imageUrl")
                .checkForNullOrEmptyString(descriptionUrl, "descriptionUrl");

        return new ParkingRule(title, body, imageUrl, descriptionUrl);
    }
}
