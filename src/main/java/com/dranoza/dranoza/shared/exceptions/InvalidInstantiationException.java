/*
 * Checked exception for a badly built object. The message names the object's class and the reason,
 * then appends its JSON dump from ExceptionHelper.
 */
package com.dranoza.dranoza.shared.exceptions;

public class InvalidInstantiationException extends Exception {

	public InvalidInstantiationException(Object instance, String message) {
		super(instance.getClass().getSimpleName() + " invalid instantiation: " + message + " instance: " + ExceptionHelper.printInstanceDetails(instance));
	}

	public InvalidInstantiationException(Throwable throwable) {
		super(throwable);
	}
}
