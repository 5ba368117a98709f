/*
 * Stateless CellularActionError subtype; only its class tells it apart from other subtypes.
 */
package com.dranoza.dranoza.events;

public class CellularActionInvalidAuthorizationError extends CellularActionError {
    public CellularActionInvalidAuthorizationError() { }
}
