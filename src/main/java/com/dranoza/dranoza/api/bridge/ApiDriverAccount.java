/*
 * Gson target for a driver account and its billing options. toModel requires an id, a name and at
 * least one billing option. Each option is then converted in order, and the first failing option
 * aborts the whole account.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.BillingOption;
import com.dranoza.dranoza.model.DriverAccount;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

public class ApiDriverAccount {
  @SerializedName("id")
  String id;

  @SerializedName("accountName")
  String name;

  @SerializedName("billingOptions")
  List<ApiBillingOption> billingOptions;

  @SerializedName("gatewayKey")
  String gatewayKey;

  /**
   * The check on billingOptions rejects both null and empty lists, so toModelList never receives
   * null from this path.
   */
  public DriverAccount toModel() throws InvalidInstantiationException {
    new Validator(this)
        .checkForNullOrEmptyString(id, "id")
        .checkForNullOrEmptyString(name, "name")
        .checkForNullOrEmptyCollection(billingOptions, "billingOptions");
    // A missing gatewayKey becomes an empty string rather than null.
    return new DriverAccount(id, name, ApiBillingOption.toModelList(billingOptions),
        gatewayKey != null ? gatewayKey : "");
  }

  /**
   * Gson-mapped billing option. Only accountBillingOptionId is mandatory.
   */
  static class ApiBillingOption {
    @SerializedName("accountBillingOptionId")
    String accountBillingOptionId;

    @SerializedName("accountHolderName")
    String accountHolderName;

    @SerializedName("nickname")
    String nickname;

    @SerializedName("bankAccountName")
    String bankAccountName;

    @SerializedName("lastFour")
    String lastFour;

    @SerializedName("billingOptionName")
    String billingOptionName;

    @SerializedName("primary")
    boolean primary;

    @SerializedName("expirationMonth")
    String expirationMonth;

    @SerializedName("expirationYear")
    String expirationYear;

    @SerializedName("addressLineOne")
    String addressLineOne;

    @SerializedName("addressLineTwo")
    String addressLineTwo;

    @SerializedName("municipality")
    String municipality;

    @SerializedName("region")
    String region;

    @SerializedName("postalCode")
    String postalCode;

    @SerializedName("country")
    String country;

    /**
     * Output order matches input order. There is no per-item catch, so one invalid option throws
     * out of the whole list.
     */
    static List<BillingOption> toModelList(List<ApiBillingOption> apiBillingOptions) throws InvalidInstantiationException {
      final List<BillingOption> billingOptions = new ArrayList<>();
      for (ApiBillingOption apiBillingOption : apiBillingOptions) {
        billingOptions.add(apiBillingOption.toModel());
      }
      return billingOptions;
    }

    /**
     * After the id check, every other text field passes through nullToEmpty, so an absent field
     * such as lastFour reaches BillingOption as "".
     */
    BillingOption toModel() throws InvalidInstantiationException {
      new Validator(this)
          .checkForNullOrEmptyString(accountBillingOptionId, "accountBillingOptionId");
      return new BillingOption(
          TextHelper.nullToEmpty(accountBillingOptionId),
          TextHelper.nullToEmpty(accountHolderName),
          TextHelper.nullToEmpty(nickname),
          TextHelper.nullToEmpty(bankAccountName),
          TextHelper.nullToEmpty(lastFour),
          TextHelper.nullToEmpty(billingOptionName),
          primary,
          TextHelper.nullToEmpty(expirationMonth),
          TextHelper.nullToEmpty(expirationYear),
          TextHelper.nullToEmpty(addressLineOne),
          TextHelper.nullToEmpty(addressLineTwo),
          TextHelper.nullToEmpty(municipality),
          TextHelper.nullToEmpty(region),
          TextHelper.nullToEmpty(postalCode),
          TextHelper.nullToEmpty(country));
    }
  }
}
