/*
 * Converts the vehicle-type JSON returned by BridgeRestService.getVehicleTypes into VehicleType
 * models. Gson fills the fields by their SerializedName keys. toVehicleTypes checks the outer
 * list, then converts each entry in order through toModel, which checks its three strings before
 * building a model. An exception from any entry propagates out, so the caller gets either every
 * entry converted or no list at all.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.VehicleType;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

public class ApiVehicleTypes {

    @SerializedName("types")
    private List<ApiVehicleType> apiVehicleTypesList;

    public List<VehicleType> toVehicleTypes() throws InvalidInstantiationException {
        // The list is checked before the for-each below, which would otherwise dereference it when
        // the "types" key is absent.
        new Validator(this).checkForNull(apiVehicleTypesList, "types");
        List<VehicleType> vehicleTypeList = new ArrayList<>();
        for (ApiVehicleType apiVehicleType: apiVehicleTypesList) {
            vehicleTypeList.add(apiVehicleType.toModel());
        }

        return vehicleTypeList;
    }

    class ApiVehicleType {

        @SerializedName("id")
        String id;

        @SerializedName("name")
        String name;

        @SerializedName("image")
        String image;

        /**
         * All three strings are checked before the constructor runs, so a VehicleType is only
         * built from a complete entry.
         */
        VehicleType toModel() throws InvalidInstantiationException {
            new Validator(this)
                .checkForNullOrEmptyString(id, "id")
                .checkForNullOrEmptyString(name, "name")
                .checkForNullOrEmptyString(image, "image");

            return new VehicleType(id, name, image);
        }
    }
}
