/*
 * Failure event for a terms agreement, carrying a reason text readable through getReason.
 */
package com.dranoza.dranoza.events.driver;

public class TermsAgreementFailure {

    private final String reason;

    public TermsAgreementFailure(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
