/*
 * Abstract base type with no members for reservation edit response events.
 */
package com.dranoza.dranoza.events.edit;

public abstract class ReservationEditResponseEvent {
}
