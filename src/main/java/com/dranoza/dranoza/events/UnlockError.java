/*
 * Abstract base with no state, so its subclasses can be handled through one common type.
 */
package com.dranoza.dranoza.events;

public abstract class UnlockError {
    public UnlockError() { }
}
