/*
 * Dagger 1 binding for the singleton HttpConnectionFactory. attach looks up the OkHttpClient,
 * UserAgentFactory and SessionManager bindings by key, and getDependencies lists them as member
 * injections. get constructs the factory and assigns the three package-private fields. attach must
 * come before get or injectMembers, since the binding fields start out null.
 */
package com.dranoza.dranoza.api.zapi.endpoints;

import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HttpConnectionFactory$$InjectAdapter extends Binding<HttpConnectionFactory> {
  private Binding<OkHttpClient> okHttpClient;
  private Binding<UserAgentFactory> userAgentFactory;
  private Binding<SessionManager> sessionManager;

  public HttpConnectionFactory$$InjectAdapter() {
    // The true argument makes the graph keep a single instance.
    super("com.dranoza.dranoza.api.zapi.endpoints.HttpConnectionFactory", "members/com.dranoza.dranoza.api.zapi.endpoints.HttpConnectionFactory", true, HttpConnectionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", HttpConnectionFactory.class, getClass().getClassLoader());
    userAgentFactory = (Binding<UserAgentFactory>) linker.requestBinding("com.dranoza.dranoza.shared.UserAgentFactory", HttpConnectionFactory.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", HttpConnectionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(userAgentFactory);
    injectMembersBindings.add(sessionManager);
  }

  @Override
  public HttpConnectionFactory get() {
    HttpConnectionFactory result = new HttpConnectionFactory();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HttpConnectionFactory object) {
    // With no base class binding, only these three fields are injected; renaming them or making
    // them private breaks these direct assignments.
    object.okHttpClient = okHttpClient.get();
    object.userAgentFactory = userAgentFactory.get();
    object.sessionManager = sessionManager.get();
  }
}
