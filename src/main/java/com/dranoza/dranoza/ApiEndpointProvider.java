/*
 * Resolves the three API server addresses the app uses. Each getter reads its own key from the
 * private "DranozaPrefs" preferences and falls back to a string resource when the stored value is
 * missing or empty. Preferences are read again on every call, so a changed override applies from
 * the next call on.
 */
package com.dranoza.dranoza;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.shared.ApiServerAuthority;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;

public class ApiEndpointProvider implements ApiServerAuthority {

  public static final String SHARED_PREF_KEY_API_SERVER = "apiServer";
  public static final String SHARED_PREF_KEY_CORE_API_SERVER = "coreApiServer";
  public static final String SHARED_PREF_KEY_BRIDGE_API_SERVER = "bridgeApiServer";

  private final Context context;

  @Inject
  public ApiEndpointProvider(@ForApplication Context context) {
    this.context = context;
  }

  @Override
  public String getApiServer() {
    // Mode 0 is MODE_PRIVATE. An absent key yields the "" default, which the emptiness check
    // replaces: with no "apiServer" entry the result is R.string.default_api_server. The other two
    // getters follow the same path with their own key and resource.
    SharedPreferences sharedPref =  context.getSharedPreferences("DranozaPrefs", 0);
    String serverUrl = sharedPref.getString(SHARED_PREF_KEY_API_SERVER, "");

    if (TextHelper.isEmpty(serverUrl)) {
      serverUrl = context.getString(R.string.default_api_server);
    }

    return serverUrl;
  }

  @Override
  public String getCoreApiServer() {
    SharedPreferences sharedPref =  context.getSharedPreferences("DranozaPrefs", 0);
    String serverUrl = sharedPref.getString(SHARED_PREF_KEY_CORE_API_SERVER, "");

    if (TextHelper.isEmpty(serverUrl)) {
      serverUrl = context.getString(R.string.default_rest_api_server);
    }

    return serverUrl;
  }

  @Override
  public String getBridgeApiServer() {
    SharedPreferences sharedPref =  context.getSharedPreferences("DranozaPrefs", 0);
    String serverUrl = sharedPref.getString(SHARED_PREF_KEY_BRIDGE_API_SERVER, "");

    if (TextHelper.isEmpty(serverUrl)) {
      serverUrl = context.getString(R.string.default_bridge_api_server);
    }

    return serverUrl;
  }
}
