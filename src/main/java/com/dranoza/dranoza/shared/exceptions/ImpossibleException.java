/*
 * Unchecked exception that always carries a fixed message saying the situation should not be
 * possible.
 */
package com.dranoza.dranoza.shared.exceptions;

public class ImpossibleException extends RuntimeException {

	/**
	 * Constants
	 */
	private static final String DEFAULT_MESSAGE = "Are you sure you're doing things right? This exception is not supposed to be possible.";

	public ImpossibleException() {
		super(DEFAULT_MESSAGE);
	}

}
