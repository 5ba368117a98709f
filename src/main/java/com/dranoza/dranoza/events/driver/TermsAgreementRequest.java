/*
 * Empty marker event; its type alone signals a terms agreement request.
 */
package com.dranoza.dranoza.events.driver;

public class TermsAgreementRequest {
}
