/*
 * Gson target for a token response. It becomes an AuthSession only through toAuthSession, which
 * first checks that all four token strings are present and then turns the relative expires_in into
 * an absolute expiry time.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;
import com.dranoza.dranoza.model.AuthSession;
import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import org.joda.time.DateTime;

public class ApiAuthSession {
  @SerializedName("access_token")
  private String accessToken;

  @SerializedName("refresh_token")
  private String refreshToken;

  @SerializedName("legacy_token")
  private String legacyToken;

  @SerializedName("token_type")
  private String tokenType;

  @SerializedName("expires_in")
  private int expiresInSeconds;

  public AuthSession toAuthSession(DateTime now) throws InvalidInstantiationException {
    return toAuthSession(now, AuthSession.NULL_USER_ID);
  }

  /**
   * The expiry is now plus expiresInSeconds, in epoch millis: now at 1,000,000 ms with expires_in
   * 3600 gives 1,000,000 + 3,600,000 = 4,600,000. A missing expires_in stays 0, so the expiry
   * equals now, because expiresInSeconds is not validated.
   */
  public AuthSession toAuthSession(DateTime now, String userId) throws InvalidInstantiationException {
    verify();
    final long expiryInMillis = now.plusSeconds(expiresInSeconds).getMillis();
    return new AuthSession.AuthSessionBuilder()
        .accessToken(accessToken)
        .refreshToken(refreshToken)
        .legacyToken(legacyToken)
        .tokenType(tokenType)
        .expiryInMillis(expiryInMillis)
        .userId(userId)
        .build();
  }

  private void verify() throws InvalidInstantiationException {
    new Validator(this)
        .checkForNullOrEmptyString(accessToken, "access token")
        .checkForNullOrEmptyString(refreshToken, "refresh token")
        .checkForNullOrEmptyString(legacyToken, "legacy token")
        .checkForNullOrEmptyString(tokenType, "token type");
  }
}
