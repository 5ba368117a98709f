/*
 * Stateless UnlockError subtype; only its class tells it apart from other subtypes.
 */
package com.dranoza.dranoza.events;

public class UnlockInvalidAuthorizationError extends UnlockError {
    public UnlockInvalidAuthorizationError() { }
}
