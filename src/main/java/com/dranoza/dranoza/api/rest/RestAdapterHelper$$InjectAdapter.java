/*
 * Dagger 1 binding that builds and fills a RestAdapterHelper. attach resolves each dependency by
 * key string, and qualified keys carry their annotation as a prefix. getDependencies reports those
 * bindings to the graph. get builds the object with the no-arg constructor and passes it to
 * injectMembers, which writes the package-private fields directly and then lets the base class
 * binding inject its own members. attach must run before get or injectMembers, since until then
 * every binding field is null.
 */
package com.dranoza.dranoza.api.rest;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.shared.UserAgentFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RestAdapterHelper$$InjectAdapter extends Binding<RestAdapterHelper> {
  private Binding<String> url;
  private Binding<Context> context;
  private Binding<UserAgentFactory> userAgentFactory;
  private Binding<LoggingHelper> loggingHelper;
  private Binding<OkHttpClient> okHttpClient;
  private Binding<SessionManager> sessionManager;
  private Binding<BaseRestAdapterHelper> supertype;

  public RestAdapterHelper$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton on the class, so the graph
    // keeps one instance.
    super("com.dranoza.dranoza.api.rest.RestAdapterHelper", "members/com.dranoza.dranoza.api.rest.RestAdapterHelper", true, RestAdapterHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    url = (Binding<String>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForCoreApiBaseUrl()/java.lang.String", RestAdapterHelper.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", RestAdapterHelper.class, getClass().getClassLoader());
    userAgentFactory = (Binding<UserAgentFactory>) linker.requestBinding("com.dranoza.dranoza.shared.UserAgentFactory", RestAdapterHelper.class, getClass().getClassLoader());
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", RestAdapterHelper.class, getClass().getClassLoader());
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", RestAdapterHelper.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", RestAdapterHelper.class, getClass().getClassLoader());
    // The members/ key, with mustHaveInjections false and library true, asks only for the base
    // class's member injection and accepts a base class that has no injected fields.
    supertype = (Binding<BaseRestAdapterHelper>) linker.requestBinding("members/com.dranoza.dranoza.api.rest.BaseRestAdapterHelper", RestAdapterHelper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(url);
    injectMembersBindings.add(context);
    injectMembersBindings.add(userAgentFactory);
    injectMembersBindings.add(loggingHelper);
    injectMembersBindings.add(okHttpClient);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RestAdapterHelper get() {
    RestAdapterHelper result = new RestAdapterHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestAdapterHelper object) {
    object.url = url.get();
    object.context = context.get();
    object.userAgentFactory = userAgentFactory.get();
    object.loggingHelper = loggingHelper.get();
    object.okHttpClient = okHttpClient.get();
    object.sessionManager = sessionManager.get();
    // Runs after the subclass fields are set, so base class members are injected last.
    supertype.injectMembers(object);
  }
}
