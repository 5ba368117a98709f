/*
 * Gson target for a price estimate. toModel turns the three amounts into Cost values in one shared
 * currency and maps the line items to Charge objects in that same currency.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.Charge;
import com.dranoza.dranoza.model.ChargeKt;
import com.dranoza.dranoza.model.Cost;
import com.dranoza.dranoza.model.Estimate;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.CollectionsHelper;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ApiEstimate {
  @SerializedName("currencyIso")
  private String currencyCode;

  @SerializedName("originalAmount")
  private float originalAmount;

  @SerializedName("amountDelta")
  private float amountDelta;

  @SerializedName("totalAmount")
  private float totalAmount;

  @SerializedName("lineItems")
  private List<ApiEstimateLineItem> lineItems;

  @SerializedName("policyMessage")
  private String policyMessage;

  @SerializedName("policyUrl")
  private String policyUrl;

  /**
   * A single currencyIso applies to all three costs and every line item.
   */
  public Estimate toModel() throws InvalidInstantiationException {
    final Cost originalCost = Cost.create(currencyCode, originalAmount);
    final Cost amountDeltaCost = Cost.create(currencyCode, amountDelta);
    final Cost totalCost = Cost.create(currencyCode, totalAmount);
    // A missing lineItems field yields an empty charge list. Each item inherits the parent's
    // currency code, because items carry none of their own.
    final List<Charge> charges = StreamSupport.stream(CollectionsHelper.orEmpty(lineItems))
        .map(item -> item.toCharge(currencyCode)).collect(Collectors.toList());
    // The final flag is true only when amountDelta is non-zero: delta 0 gives false, delta 5.0
    // gives true. Absent policy text and URL become empty strings.
    return new Estimate(originalCost, amountDeltaCost, totalCost, charges,
        TextHelper.nullToEmpty(policyMessage), TextHelper.nullToEmpty(policyUrl), amountDelta != 0);
  }

  public static class ApiEstimateLineItem {
    @SerializedName("description")
    private String description;

    @SerializedName("lineAmount")
    private float amount;

    private Charge toCharge(String currencyCode) {
      return ChargeKt.createCharge(description, currencyCode, amount);
    }
  }
}
