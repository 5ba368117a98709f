/*
 * Common base type for reservation creation errors; it declares no members itself.
 */
package com.dranoza.dranoza.events.create;

public abstract class CreateReservationError {
}
