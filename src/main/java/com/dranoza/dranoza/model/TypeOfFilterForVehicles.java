/*
 * Picks whether vehicles are filtered by model or by car type.
 */
package com.dranoza.dranoza.model;

public enum TypeOfFilterForVehicles {
    BY_MODEL, BY_CAR_TYPE;

    public boolean isByModel() {
        return this == TypeOfFilterForVehicles.BY_MODEL;
    }

    public boolean isByCarType() {
        return this == TypeOfFilterForVehicles.BY_CAR_TYPE;
    }
}
