/*
 * Gson-mapped price and currency code, converted by Cost.create, which can throw
 * InvalidInstantiationException.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;

public class ApiCost {
  @SerializedName("currencyIso")
  String currencyIso;

  @SerializedName("price")
  private float price;

  public Cost toModel() throws InvalidInstantiationException {
    return Cost.create(currencyIso, price);
  }
}
