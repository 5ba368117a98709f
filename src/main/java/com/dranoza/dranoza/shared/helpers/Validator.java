/*
 * Fluent validator bound to one subject. Each check returns this so checks can be chained, and the
 * first failing check throws InvalidInstantiationException, whose message holds the given field
 * name and the subject's JSON dump.
 */
package com.dranoza.dranoza.shared.helpers;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.util.Collection;

public class Validator {

	/**
	 * Used only in failure messages; no check inspects it.
	 */
	private final Object subject;

	public Validator(Object subject) {
		this.subject = subject;
	}

	public Validator checkForZero(int num, String name) throws InvalidInstantiationException {
		if (num == 0) {
			throw new InvalidInstantiationException(subject, name + " wasn't set.");
		}
		return this;
	}

	public Validator checkForZero(long num, String name) throws InvalidInstantiationException {
		if (num == 0) {
			throw new InvalidInstantiationException(subject, name + " wasn't set.");
		}
		return this;
	}

	public Validator checkForZero(float num, String name) throws InvalidInstantiationException {
		// Exact comparison: -0.0 also fails, while 0.0001 passes, and NaN passes because NaN == 0
		// is false.
		if (num == 0) {
			throw new InvalidInstantiationException(subject, name + " wasn't set.");
		}
		return this;
	}

	public Validator checkForNull(Object object, String name) throws InvalidInstantiationException {
		if (object == null) {
			throw new InvalidInstantiationException(subject, name + " wasn't set.");
		}
		return this;
	}

	public Validator checkForNullOrEmptyCollection(Collection collection, String name) throws InvalidInstantiationException {
		// The null check runs first, so a null collection reports "wasn't set" instead of throwing
		// NullPointerException on isEmpty.
		checkForNull(collection, name);

		if (collection.isEmpty()) {
			throw new InvalidInstantiationException(subject, name + " was empty.");
		}
		return this;
	}

	public Validator checkForNullOrEmptyString(String string, String name) throws InvalidInstantiationException {
		checkForNull(string, name);
		checkForEmptyString(string, name);
		return this;
	}

	public Validator checkForEmptyString(String string, String name) throws InvalidInstantiationException {
		// The string must be non-null, because a null throws NullPointerException instead of the
		// validation exception.
		if (string.length() == 0) {
			throw new InvalidInstantiationException(subject, name + " was empty.");
		}
		return this;
	}

	public Validator checkForDecimalIntegerAsString(String num, String name) throws InvalidInstantiationException {
		try {
			// parseInt rejects null, blanks, a lone sign and values past the int range such as
			// "2147483648", and all of these are reported the same way.
			Integer.parseInt(num);
			return this;
		} catch (NumberFormatException e) {
			throw new InvalidInstantiationException(subject, name + " was not a valid decimal integer");
		}
	}

	public Validator checkForStringNotExceedingLength(String string, int max, String name) throws InvalidInstantiationException {
		// A string of exactly max characters passes; only longer ones fail.
		if (string.length() > max) {
			throw new InvalidInstantiationException(subject, name + " exceeded maximum length of " + max);
		}
		return this;
	}

	public Validator checkForInvalidHexString(String string, String name) throws InvalidInstantiationException {
		// Spaces and hex digits in either case are accepted, and the empty string matches, so "0A
		// ff" passes while "0x1F" fails on the x.
		if (!string.matches("[ \\p{XDigit}]*")) {
			throw new InvalidInstantiationException(subject, name + " was not a valid Hex String");
		}
		return this;
	}

	public Validator checkForDisallowedValues(String name, String[] disallowedValues, String entryName) throws InvalidInstantiationException {
		// Matching ignores case. A null name skips the loop and passes; with a non-null name, a
		// null array throws NullPointerException.
		if (name != null) {
			for (String disallowedValue : disallowedValues) {
				if (name.equalsIgnoreCase(disallowedValue)) {
					throw new InvalidInstantiationException(subject, entryName + " was a disallowed value of " + name);
				}
			}
		}

		return this;
	}

	public Validator checkForAllowedRange(double value, double min, double max, String valueName) throws InvalidInstantiationException {
		// Bounds are inclusive: with min 0 and max 1, both 0 and 1 pass. NaN also passes, because
		// both comparisons are false.
		if (value < min || value > max) {
			throw new InvalidInstantiationException(subject, valueName + " is outside permissible range of " + min + " to " + max);
		}
		return this;
	}
}
