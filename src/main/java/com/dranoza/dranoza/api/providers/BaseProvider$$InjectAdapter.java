/*
 * Dagger binding that field-injects every @Inject member of BaseProvider. attach looks up one
 * binding per field by its key, getDependencies reports them all as members-injection
 * dependencies, and injectMembers copies each binding's current value into the matching field.
 * attach must run before injectMembers, because the bindings are null until then.
 */
package com.dranoza.dranoza.api.providers;

import android.content.Context;

import com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper;
import com.dranoza.dranoza.api.rest.RestAdapterHelper;
import com.dranoza.dranoza.helpers.LogHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.shared.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseProvider$$InjectAdapter extends Binding<BaseProvider> {
  private Binding<LoggingHelper> loggingHelper;
  private Binding<SessionManager> sessionManager;
  private Binding<Context> context;
  private Binding<RestAdapterHelper> restAdapterHelper;
  private Binding<BridgeRestAdapterHelper> bridgeRestAdapterHelper;
  private Binding<ResourceHelper> resourceHelper;
  private Binding<LogHelper> logHelper;

  public BaseProvider$$InjectAdapter() {
    // With a null provide key and no get() override, this binding fills the fields of existing
    // providers but cannot create one; subclass bindings such as BaseCachingProvider's reach it
    // through the "members/" key.
    super(null, "members/com.dranoza.dranoza.api.providers.BaseProvider", false, com.dranoza.dranoza.api.providers.BaseProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    loggingHelper = (Binding<LoggingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LoggingHelper", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.dranoza.dranoza.shared.SessionManager", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    // The key carries the @ForApplication qualifier, so only a Context bound with that qualifier
    // satisfies it, not an unqualified Context.
    context = (Binding<Context>) linker.requestBinding("@com.dranoza.dranoza.shared.annotations.ForApplication()/android.content.Context", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    restAdapterHelper = (Binding<RestAdapterHelper>) linker.requestBinding("com.dranoza.dranoza.api.rest.RestAdapterHelper", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    bridgeRestAdapterHelper = (Binding<BridgeRestAdapterHelper>) linker.requestBinding("com.dranoza.dranoza.api.bridge.BridgeRestAdapterHelper", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
    logHelper = (Binding<LogHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LogHelper", com.dranoza.dranoza.api.providers.BaseProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members-injection set and none into getBindings, because
    // BaseProvider's constructor takes only a Bus, which the concrete provider's own binding
    // supplies.
    injectMembersBindings.add(loggingHelper);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(context);
    injectMembersBindings.add(restAdapterHelper);
    injectMembersBindings.add(bridgeRestAdapterHelper);
    injectMembersBindings.add(resourceHelper);
    injectMembersBindings.add(logHelper);
  }

  @Override
  public void injectMembers(BaseProvider object) {
    // BaseProvider extends only Object, so no parent binding follows these assignments.
    object.loggingHelper = loggingHelper.get();
    object.sessionManager = sessionManager.get();
    object.context = context.get();
    object.restAdapterHelper = restAdapterHelper.get();
    object.bridgeRestAdapterHelper = bridgeRestAdapterHelper.get();
    object.resourceHelper = resourceHelper.get();
    object.logHelper = logHelper.get();
  }

}
