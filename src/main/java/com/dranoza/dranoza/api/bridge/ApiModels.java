/*
 * Converts a JSON list of models into Model objects, each with an id, make, name and image. It
 * validates the wrapper list, then each entry in order.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.Model;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ApiModels {

    @SerializedName("models")
    List<ApiModel> apiModelList;

    public List<Model> toModel() throws InvalidInstantiationException {
        // Only null is checked here, so an empty models array yields an empty list.
        new Validator(this).checkForNull(apiModelList, "models");
        List<Model> models = new ArrayList<>();
        for (ApiModel apiModel: apiModelList) {
            // The exception from the first entry that fails its checks reaches the caller, so no
            // partial list is returned.
            models.add(apiModel.toModel());
        }
        return models;
    }

    public static class ApiModel {

        @SerializedName("id")
        String id;

        @SerializedName("make")
        String make;

        @SerializedName("name")
        String name;

        @SerializedName("image")
        String image;

        public Model toModel() throws InvalidInstantiationException {
            // All four strings are required, and none has a fallback.
            new Validator(this)
                    .checkForNullOrEmptyString(id, "id")
                    .checkForNullOrEmptyString(make, "make")
                    .checkForNullOrEmptyString(name, "name")
                    .checkForNullOrEmptyString(image, "image");

            return new Model(id, make, name, image);
        }
    }
}
