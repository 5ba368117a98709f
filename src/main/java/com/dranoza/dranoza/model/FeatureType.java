/*
 * Maps feature strings to constants and tells which booking modes a given feature string allows.
 */
package com.dranoza.dranoza.model;

public enum FeatureType {

    PRERESERVABLE("prereservable"),
    PARKING_REQUIRED("parkingRequired"),
    OPEN_ENDED("openEnded"),
    UNLIMITED_EXTENSIONS("unlimitedExtensions");

    private String feature;

    FeatureType(String feature) {
        this.feature = feature;
    }

    /**
     * Matching ignores case, so "PRERESERVABLE" counts; a null or unknown string gives false from
     * all three checks.
     */
    public static boolean isBookableAsRoundTrip(String feature) {
        return PRERESERVABLE.is(feature) || UNLIMITED_EXTENSIONS.is(feature);
    }

    public static boolean isBookableAsOneWay(String feature) {
        return PARKING_REQUIRED.is(feature);
    }

    public static boolean isBookableAsFloating(String feature) {
        return OPEN_ENDED.is(feature);
    }

    public String getFeature() {
        return feature;
    }

    private boolean is(String feature) {
        return this.feature.equalsIgnoreCase(feature);
    }
}
