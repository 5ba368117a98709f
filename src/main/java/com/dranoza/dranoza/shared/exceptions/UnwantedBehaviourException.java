/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.dranoza.dranoza.shared.exceptions;

public class UnwantedBehaviourException extends Exception {

	public UnwantedBehaviourException(String message) {
		super(message);
	}
}
