/*
 * Builds the JSON body for registering a device. A Builder collects the values, and build hands it
 * to the private constructor, which copies each value into a final field. The request therefore
 * cannot change after it is created.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;

@SuppressWarnings("unused")
public class ApiRegisterDeviceRequest {

    @SerializedName("deviceId")
    final String deviceId;

    @SerializedName("model")
    final String model;

    /**
     * Sent under the key version, not apiLevel.
     */
    @SerializedName("version")
    final String apiLevel;

    @SerializedName("appType")
    final String appType;

    @SerializedName("appVersion")
    final String appVersion;

    @SerializedName("birthDate")
    final LocalDate birthdate;

    private ApiRegisterDeviceRequest(final Builder builder) {
        this.deviceId = builder.deviceId;
        this.model = builder.model;
        this.apiLevel = builder.apiLevel;
        this.appType = builder.appType;
        this.appVersion = builder.appVersion;
        this.birthdate = builder.birthdate;
    }

    /**
     * Each setter returns the same Builder for chaining. Setters can be called in any order or
     * more than once, and the last value wins. Anything never set stays null, and build itself
     * makes no checks.
     */
    public static final class Builder {
        private String deviceId;
        private String model;
        private String apiLevel;
        private String appType;
        private String appVersion;
        private LocalDate birthdate;

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder apiLevel(String apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public Builder appType(String appType) {
            this.appType = appType;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder birthdate(LocalDate birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public ApiRegisterDeviceRequest build() {
            return new ApiRegisterDeviceRequest(this);
        }
    }

}
