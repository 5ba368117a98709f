/*
 * Immutable price paired with an optional currency, made only through create, which resolves the
 * symbol to a Currency.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

import java.io.Serializable;
import java.util.Currency;

public abstract class Cost implements Serializable {
    public abstract SerializableOptional<Currency> currency();

    public abstract float price();

    public abstract String currencySymbol();

    public static Cost create(String currencySymbol, float price) throws InvalidInstantiationException {
        try {
            SerializableOptional<Currency> currency;
            // Null or empty symbol means no currency. Otherwise it is upper-cased, so "usd"
            // resolves as "USD" while the stored symbol keeps the caller's spelling; an unknown
            // code makes getInstance throw IllegalArgumentException, rethrown as
            // InvalidInstantiationException.
            if (currencySymbol == null || currencySymbol.isEmpty()) {
                currency = SerializableOptional.absent();
            } else {
                currency = SerializableOptional.from(Currency.getInstance(currencySymbol.toUpperCase()));
            }

            return new AutoValue_Cost(currency, price, currencySymbol);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new InvalidInstantiationException(e);
        }
    }

    public static Cost noCost() throws InvalidInstantiationException {
        return create(null, 0);
    }
}
