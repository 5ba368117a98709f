package com.dranoza.dranoza.api.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Generator for API authentication requests.
 */
public class ApiAuthRequestFactory {

  /**
   * The various grant types that can be used to generate and retrieve auth sessions.
   */
  private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
  /**
   * Same text as KEY_PASSWORD, but this is a grant type value, not a key.
   */
  private static final String GRANT_TYPE_PASSWORD = "password";

  /**
   * The client id to indicate the mobile origin of the request.
   */
  private static final String CLIENT_ID = "mobile";

  /**
   * These are the parameter names the token endpoint receives.
   */
  private static final String KEY_GRANT_TYPE = "grant_type";
  private static final String KEY_USERNAME = "username";
  private static final String KEY_PASSWORD = "password";
  private static final String KEY_CLIENT_ID = "client_id";
  private static final String KEY_CLIENT_SECRET = "client_secret";
  private static final String KEY_REFRESH_TOKEN = "refresh_token";
  private static final String KEY_TOKEN = "token";
  private static final String KEY_TOKEN_TYPE_HINT = "token_type_hint";

  /**
   * Not instantiable. All methods are static and each returns a new map.
   */
  private ApiAuthRequestFactory() {}

  /**
   * Create a map with a login request's parameters for use in the API.
   *
   * @param username The login email
   * @param password Password
   * @param clientSecret The client secret needed to make the token request.
   * @return A Map with the mapping from param key (ie - "username") to the param value (ie - the user's
   * email).
   */
  public static Map<String, String> createLoginRequestParamsMap(final String username,
                                                                final String password,
                                                                final String clientSecret) {
    // Null arguments are stored as null values rather than rejected.
    final Map<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put(KEY_GRANT_TYPE, GRANT_TYPE_PASSWORD);
    paramsMap.put(KEY_USERNAME, username);
    paramsMap.put(KEY_PASSWORD, password);
    paramsMap.put(KEY_CLIENT_ID, CLIENT_ID);
    paramsMap.put(KEY_CLIENT_SECRET, clientSecret);
    return paramsMap;
  }

  /**
   * For generating a map of parameters used to generate an auth session
   * based on an existing auth session's refresh token.
   * @param refreshToken This refresh token sent from the server to the client.
   * @param clientSecret The client secret needed to make the token request.
   * @return A Map with the mapping from param key (ie - "refresh_token") to the param value (ie - the refresh
   * token).
   */
  public static Map<String, String> createRefreshRequestParamsMap(final String refreshToken,
                                                                  final String clientSecret) {
    final Map<String, String> paramsMap = new HashMap<String, String>();
    // Exchanges an existing refresh token for a new session without the password.
    paramsMap.put(KEY_GRANT_TYPE, GRANT_TYPE_REFRESH_TOKEN);
    paramsMap.put(KEY_REFRESH_TOKEN, refreshToken);
    paramsMap.put(KEY_CLIENT_ID, CLIENT_ID);
    paramsMap.put(KEY_CLIENT_SECRET, clientSecret);
    return paramsMap;
  }

  /**
   * Create the parameter map needed to revoke a refresh token.
   * @param refreshToken The refresh token to be revoked.
   * @param clientSecret The client secret needed to make the request.
   * @return A map containing the following keys and values:
   *  token
   *  token_type_hint
   *  client_id
   *  client_secret
   */
  public static Map<String, String> createRevokeRefreshTokenRequestParamsMap(final String refreshToken,
                                                                             final String clientSecret) {
    final Map<String, String> paramsMap = new HashMap<String, String>();
    // The refresh token goes under "token" here, not under "refresh_token".
    paramsMap.put(KEY_TOKEN, refreshToken);
    // The hint value is the string "refresh_token", reusing the key constant.
    paramsMap.put(KEY_TOKEN_TYPE_HINT, KEY_REFRESH_TOKEN);
    paramsMap.put(KEY_CLIENT_ID, CLIENT_ID);
    paramsMap.put(KEY_CLIENT_SECRET, clientSecret);
    return paramsMap;
  }
}
