/*
 * Gson target for a driver profile, converted by toModel into a Driver. The conversion checks the
 * required fields, adjusts the status when the driver has no accounts, and converts the accounts
 * and addresses. An invalid account fails the whole conversion, while an invalid address is logged
 * and dropped.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.model.Driver;
import com.dranoza.dranoza.model.DriverAccount;
import com.dranoza.dranoza.model.UserAddress;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.ArrayList;
import java.util.List;

public class ApiDriver {
  @SerializedName("accounts")
  List<ApiDriverAccount> accountList;

  @SerializedName("id")
  String id;

  @SerializedName("latestMemberAgreementURL")
  String memberAgreementUrl;

  @SerializedName("latestPrivacyPolicyURL")
  String privacyPolicyUrl;

  @SerializedName("email")
  String email;

  @SerializedName("zipcard")
  String zipcard;

  @SerializedName("status")
  String status;

  @SerializedName("hasAcceptedLatestPrivacyPolicy")
  boolean acceptedPrivacyPolicy;

  @SerializedName("hasAcceptedLatestMemberAgreement")
  boolean acceptedMemberAgreement;

  @SerializedName("addresses")
  List<ApiUserAddress> addresses;

  @SerializedName("gasCard")
  String gasCard;

  public Driver toModel(LoggingHelper loggingHelper) throws InvalidInstantiationException {
    new Validator(this)
        .checkForNullOrEmptyString(id, "id")
        .checkForNullOrEmptyString(memberAgreementUrl, "memberAgreementUrl")
        .checkForNullOrEmptyString(privacyPolicyUrl, "privacyPolicyUrl")
        .checkForNull(accountList, "account");
    // isEmpty is only reached after the Validator chain's null check on accountList. With no
    // accounts, "approved" in any case becomes ACCOUNT_INACTIVE and "unconfirmed_zipcard" becomes
    // APPLIED. A null status matches neither branch and passes through unchanged.
    if (accountList.isEmpty()) {
      if (Driver.Status.APPROVED.name().equalsIgnoreCase(status)) {
        status = Driver.Status.ACCOUNT_INACTIVE.name();
      } else if (Driver.Status.UNCONFIRMED_ZIPCARD.name().equalsIgnoreCase(status)) {
        status = Driver.Status.APPLIED.name();
      }
    }
    final List<DriverAccount> accounts = new ArrayList<>();
    for (ApiDriverAccount account : accountList) {
      accounts.add(account.toModel());
    }
    final List<UserAddress> userAddresses = new ArrayList<>();
    // A missing addresses field is iterated as an empty list. A failing address is logged through
    // loggingHelper and skipped, so the Driver can carry fewer addresses than the response.
    for (ApiUserAddress userAddress
        : addresses != null ? addresses : new ArrayList<ApiUserAddress>()) {
      try {
        userAddresses.add(userAddress.toModel());
      } catch (InvalidInstantiationException e) {
        loggingHelper.logException(e);
      }
    }
    return new Driver(id, acceptedMemberAgreement, acceptedPrivacyPolicy, accounts, email,
        memberAgreementUrl, privacyPolicyUrl,
        Driver.Status.DriverStatus.fromString(status), zipcard,
        userAddresses, gasCard);
  }

  public String getStatus() {
    return status;
  }
}
