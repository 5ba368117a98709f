/*
 * Dagger binding that constructs the singleton BridgeRestAdapterHelper. attach resolves one
 * binding for each constructor argument plus a members binding for BaseRestAdapterHelper.
 * getDependencies reports those bindings to the graph, and get builds the helper and then injects
 * its superclass members. attach must run before get or getDependencies, because every binding
 * field stays null until then.
 */
package com.dranoza.dranoza.api.bridge;

import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.api.rest.BaseRestAdapterHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for BridgeRestAdapterHelper
 *
 */
public final class BridgeRestAdapterHelper$$InjectAdapter extends Binding<BridgeRestAdapterHelper> {
  private Binding<UserAgentFactory> userAgentFactory;
  private Binding<OkHttpClient> okHttpClient;
  private Binding<SessionManager> sessionManager;
  private Binding<String> url;
  private Binding<BaseRestAdapterHelper> supertype;

  public BridgeRestAdapterHelper$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (true, matching
    // @Singleton on the class) and the requiring class.
    super("com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper", "members/com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper", true, com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class);
  }

  /**
   * Used internally by ObjectGraph to inject dependencies to the Binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userAgentFactory = (Binding<UserAgentFactory>) linker.requestBinding("com.dranoza.dranoza.shared.UserAgentFactory", com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class, getClass().getClassLoader());
    // The key carries the ForBridgeBaseUrl qualifier, so only a String bound under that qualifier
    // satisfies it, not an arbitrary String binding.
    url = (Binding<String>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForBridgeBaseUrl()/java.lang.String", com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so this binding injects fields of
    // BaseRestAdapterHelper into an existing object instead of constructing one.
    supertype = (Binding<BaseRestAdapterHelper>) linker.requestBinding("members/com.dranoza.dranoza.api.rest.BaseRestAdapterHelper", com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by ObjectGraph to inject dependencies to dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(userAgentFactory);
    getBindings.add(okHttpClient);
    getBindings.add(sessionManager);
    getBindings.add(url);
    // supertype goes into the members set, not the get set, because only its member injection is
    // used, in injectMembers.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper get() {
    // The argument order must match the @Inject constructor: user agent factory, HTTP client,
    // session manager, base URL.
    com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper result = new com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper(userAgentFactory.get(), okHttpClient.get(), sessionManager.get(), url.get());
    // Superclass members are injected after construction so the returned helper already has them
    // when a caller first uses it.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields and methods on {@code instance}.
   */
  @Override
  public void injectMembers(com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper object) {
    supertype.injectMembers(object);
  }

}
