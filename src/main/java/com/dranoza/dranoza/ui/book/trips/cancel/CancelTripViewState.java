/*
 * Immutable snapshot of everything the cancel-trip screen shows, assembled through the nested
 * Builder and read back through getters. The presenter builds a new instance for every update
 * instead of changing an existing one. The constructor copies each builder field as given, except
 * change and updatedCost, which pass through TextHelper.nullToEmpty.
 */
package com.dranoza.dranoza.ui.book.trips.cancel;

import com.dranoza.dranoza.helpers.TextHelper;

public class CancelTripViewState {
    private final boolean loading;
    private final boolean confirmAllowed;
    private final String originalCost;
    private final String change;
    private final String updatedCost;
    private final String policyMessage;
    private final String policyUrl;
    private final boolean hasPolicyMessage;
    /**
     * Set through the builder's areCostsUnavailable method and read through the getter of the same
     * name.
     */
    private final boolean costsUnavailable;

    /**
     * Reads the builder's fields directly, so any later changes to that builder do not affect this
     * already-built state.
     */
    public CancelTripViewState(Builder builder) {
        this.loading = builder.loading;
        this.confirmAllowed = builder.confirmAllowed;
        this.originalCost = builder.originalCost;
        this.policyMessage = builder.policyMessage;
        this.policyUrl = builder.policyUrl;
        this.hasPolicyMessage = builder.hasPolicyMessage;
        // Only change and updatedCost are normalized; originalCost, policyMessage and policyUrl
        // keep whatever value the builder held, including null.
        this.change = TextHelper.nullToEmpty(builder.change);
        this.updatedCost = TextHelper.nullToEmpty(builder.updatedCost);
        this.costsUnavailable = builder.costsUnavailable;
    }


    public boolean isLoading() {
        return loading;
    }

    public boolean isConfirmAllowed() {
        return confirmAllowed;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public String getChange() {
        return change;
    }

    public String getUpdatedCost() {
        return updatedCost;
    }

    public String getPolicyMessage() {
        return policyMessage;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public boolean hasPolicyMessage() {
        return hasPolicyMessage;
    }

    public boolean areCostsUnavailable() {
        return costsUnavailable;
    }

    /**
     * Fluent builder: every setter returns the same builder, and any field never set keeps its
     * Java default, false or null.
     */
    public static class Builder {
        private boolean loading;
        private boolean confirmAllowed;
        private String originalCost;
        private String change;
        private String updatedCost;
        private String policyMessage;
        private String policyUrl;
        private boolean hasPolicyMessage;
        private boolean costsUnavailable;

        public Builder loading(boolean loading) {
            this.loading = loading;
            return this;
        }

        public Builder confirmAllowed(boolean confirmAllowed) {
            this.confirmAllowed = confirmAllowed;
            return this;
        }

        public Builder originalCost(String originalCost) {
            this.originalCost = originalCost;
            return this;
        }

        public Builder change(String change) {
            this.change = change;
            return this;
        }

        public Builder updatedCost(String updatedCost) {
            this.updatedCost = updatedCost;
            return this;
        }

        public Builder policyMessage(String policyMessage) {
            this.policyMessage = policyMessage;
            return this;
        }

        public Builder policyUrl(String policyUrl) {
            this.policyUrl = policyUrl;
            return this;
        }

        public Builder hasPolicyMessage(boolean hasPolicyMessage) {
            this.hasPolicyMessage = hasPolicyMessage;
            return this;
        }

        public Builder areCostsUnavailable(boolean costsUnavailable) {
            this.costsUnavailable = costsUnavailable;
            return this;
        }

        /**
         * Each call makes a new state from the builder's current values, so one builder can
         * produce several states.
         */
        public CancelTripViewState build() {
            return new CancelTripViewState(this);
        }
    }
}
