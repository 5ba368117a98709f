/*
 * Lets Dagger's runtime graph create and inject PreRegActivity. attach looks up bindings for the
 * web redirect helper, the feature switch and the BaseActivity members injector. getDependencies
 * lists all three as members-injection needs, since the class has no injected constructor.
 * injectMembers assigns the two fields and then runs the base class injection. get creates a new
 * instance with the no-argument constructor and injects it; the bindings stay null until attach
 * has run.
 */
package com.dranoza.dranoza.ui.launch;

import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreRegActivity$$InjectAdapter extends Binding<PreRegActivity> {
  private Binding<WebRedirectHelper> redirectHelper;
  private Binding<FeatureSwitch> featureSwitch;
  private Binding<BaseActivity> supertype;

  public PreRegActivity$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.launch.PreRegActivity", "members/com.dranoza.dranoza.ui.launch.PreRegActivity", false, PreRegActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    redirectHelper = (Binding<WebRedirectHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.WebRedirectHelper", PreRegActivity.class, getClass().getClassLoader());
    featureSwitch = (Binding<FeatureSwitch>) linker.requestBinding("com.dranoza.dranoza.shared.FeatureSwitch", PreRegActivity.class, getClass().getClassLoader());
    // The members/ key asks for the injector of BaseActivity's own fields rather than for a
    // provider of BaseActivity objects.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", PreRegActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(redirectHelper);
    injectMembersBindings.add(featureSwitch);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PreRegActivity get() {
    PreRegActivity result = new PreRegActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PreRegActivity object) {
    object.redirectHelper = redirectHelper.get();
    object.featureSwitch = featureSwitch.get();
    supertype.injectMembers(object);
  }
}
