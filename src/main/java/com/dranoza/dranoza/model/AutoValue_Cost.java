/*
 * Concrete value class behind Cost, holding currency, price and symbol with value-based equality,
 * hashing and text form.
 */
package com.dranoza.dranoza.model;

import java.util.Currency;

final class AutoValue_Cost extends Cost {

  private final SerializableOptional<Currency> currency;
  private final float price;
  private final String currencySymbol;

  AutoValue_Cost(
      SerializableOptional<Currency> currency,
      float price,
      String currencySymbol) {
    // Currency must be present (an absent optional stands for no currency, never null); the symbol
    // may be null.
    if (currency == null) {
      throw new NullPointerException("Null currency");
    }
    this.currency = currency;
    this.price = price;
    this.currencySymbol = currencySymbol;
  }

  @Override
  public SerializableOptional<Currency> currency() {
    return currency;
  }

  @Override
  public float price() {
    return price;
  }

  @Override
  public String currencySymbol() {
    return currencySymbol;
  }

  @Override
  public String toString() {
    return "Cost{"
        + "currency=" + currency + ", "
        + "price=" + price + ", "
        + "currencySymbol=" + currencySymbol
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Cost, not only this class, by comparing through accessors. floatToIntBits makes
    // NaN equal NaN and keeps 0.0f and -0.0f apart.
    if (o instanceof Cost) {
      Cost that = (Cost) o;
      return this.currency.equals(that.currency())
          && Float.floatToIntBits(this.price) == Float.floatToIntBits(that.price())
          && (this.currencySymbol == null ? that.currencySymbol() == null : this.currencySymbol.equals(that.currencySymbol()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-and-xor over the same three fields equals uses, with a null symbol contributing 0,
    // so equal costs hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= currency.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(price);
    h$ *= 1000003;
    h$ ^= (currencySymbol == null) ? 0 : currencySymbol.hashCode();
    return h$;
  }

}
