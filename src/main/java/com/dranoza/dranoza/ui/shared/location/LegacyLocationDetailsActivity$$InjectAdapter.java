/*
 * Creates and fills LegacyLocationDetailsActivity for a Dagger 1 object graph. attach resolves
 * bindings for ImageHelper and ExternalAppHelper, plus the members-only binding of BaseActivity.
 * getDependencies lists all three as member-injection dependencies. injectMembers sets both helper
 * fields and then lets the BaseActivity binding fill the inherited fields on the same object.
 * attach must run before get or injectMembers, since the binding fields are null until then.
 */
package com.dranoza.dranoza.ui.shared.location;

import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LegacyLocationDetailsActivity$$InjectAdapter extends Binding<LegacyLocationDetailsActivity> {
  private Binding<ImageHelper> imageHelper;
  private Binding<ExternalAppHelper> externalAppHelper;
  private Binding<BaseActivity> supertype;

  public LegacyLocationDetailsActivity$$InjectAdapter() {
    // The key without a prefix is used to provide the activity and the "members/" key to inject an
    // existing one; false means it is not a singleton.
    super("com.dranoza.dranoza.ui.shared.location.LegacyLocationDetailsActivity", "members/com.dranoza.dranoza.ui.shared.location.LegacyLocationDetailsActivity", false, LegacyLocationDetailsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", LegacyLocationDetailsActivity.class, getClass().getClassLoader());
    externalAppHelper = (Binding<ExternalAppHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ExternalAppHelper", LegacyLocationDetailsActivity.class, getClass().getClassLoader());
    // The false, true arguments request the superclass's members binding without requiring it to
    // have injected fields of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", LegacyLocationDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(externalAppHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LegacyLocationDetailsActivity get() {
    LegacyLocationDetailsActivity result = new LegacyLocationDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LegacyLocationDetailsActivity object) {
    object.imageHelper = imageHelper.get();
    object.externalAppHelper = externalAppHelper.get();
    // Superclass injection comes last, after both helpers are assigned.
    supertype.injectMembers(object);
  }

}
