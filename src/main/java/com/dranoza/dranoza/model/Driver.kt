/*
 * Holds a driver's profile, agreement flags, accounts, addresses and status, and turns status text
 * into a Status value, falling back to UNKNOWN for any text that matches no constant.
 */
package com.dranoza.dranoza.model

data class Driver(
        val id: String,
        val hasAcceptedMemberAgreement: Boolean,
        val hasAcceptedPrivacyPolicy: Boolean,
        val accountList: List<DriverAccount>,
        val email: String,
        val memberAgreementUrl: String,
        val privacyPolicyUrl: String,
        val status: Status,
        val zipcard: String,
        val addresses: List<UserAddress>,
        val gasCard: String
) {

    /**
     * True when either the member agreement or the privacy policy is still unaccepted; it is false
     * only when both flags are true.
     */
    fun areTermsAcceptanceRequired() = (!hasAcceptedMemberAgreement || !hasAcceptedPrivacyPolicy)

    enum class Status {
        APPROVED,
        ACCOUNT_INACTIVE,
        LICENSE_EXPIRED,
        BILLING_EXPIRED,
        DELINQUENT_ACCOUNT,
        SIGNUP_INCOMPLETE,
        SUSPENDED,
        APPLIED,
        REJECTED,
        UNCONFIRMED_ZIPCARD,
        UNKNOWN;

        companion object DriverStatus {

            fun fromString(text: String): Status {
                return try {
                    // The text is uppercased before matching, so "approved" yields APPROVED.
                    val upperText = text.toUpperCase()
                    Status.valueOf(upperText)
                } catch (e: IllegalArgumentException) {
                    Status.UNKNOWN
                } catch (e: NullPointerException) {
                    Status.UNKNOWN
                }
            }

        }

    }

}
