/*
 * Wires dependencies into EstimateDetailsActivity for Dagger's runtime graph. attach resolves
 * bindings for the image helper, the format helper and the BaseActivity members injector.
 * getDependencies reports all three as members-injection dependencies. injectMembers sets the two
 * fields and then delegates to the base binding. get builds a fresh activity with the no-argument
 * constructor and injects it, so attach must run before get or injectMembers.
 */
package com.dranoza.dranoza.ui.estimate;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EstimateDetailsActivity$$InjectAdapter extends Binding<EstimateDetailsActivity> {
  private Binding<ImageHelper> imageHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<BaseActivity> supertype;

  public EstimateDetailsActivity$$InjectAdapter() {
    // The members/ prefix on the second key marks members injection, and false makes the binding a
    // non-singleton, so each get call creates a new instance.
    super("com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity", "members/com.dranoza.dranoza.ui.estimate.EstimateDetailsActivity", false, EstimateDetailsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", EstimateDetailsActivity.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", EstimateDetailsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", EstimateDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(formatHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EstimateDetailsActivity get() {
    EstimateDetailsActivity result = new EstimateDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EstimateDetailsActivity object) {
    object.imageHelper = imageHelper.get();
    object.formatHelper = formatHelper.get();
    supertype.injectMembers(object);
  }
}
