/*
 * Creates and field-injects VehicleTypesFragment for the Dagger object graph. attach looks up
 * bindings through the Linker for ButterKnifeWrapper, ImageHelper and the BaseFragment members
 * binding. getDependencies reports those three so the graph can check them. get and injectMembers
 * then read them. attach must run first, because the binding fields stay null until it does.
 */
package com.dranoza.dranoza.ui.book.filter;

import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injections.
 */
public final class VehicleTypesFragment$$InjectAdapter extends Binding<VehicleTypesFragment> {
  private Binding<ButterKnifeWrapper> butterKnifeWrapper;
  private Binding<ImageHelper> imageHelper;
  private Binding<BaseFragment> supertype;

  public VehicleTypesFragment$$InjectAdapter() {
    // The second key carries the members/ prefix, which names the field-injection binding as
    // opposed to a provider; false marks it as not a singleton, so get builds a new fragment each
    // time.
    super("com.dranoza.dranoza.ui.book.filter.VehicleTypesFragment", "members/com.dranoza.dranoza.ui.book.filter.VehicleTypesFragment", false, VehicleTypesFragment.class);
  }

  @Override public void attach(Linker linker) {
    butterKnifeWrapper = (Binding<ButterKnifeWrapper>)linker.requestBinding("com.dranoza.dranoza.shared.ButterKnifeWrapper", VehicleTypesFragment.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", VehicleTypesFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding rather than a provider, so that the superclass's
    // injected fields can be filled in the same pass.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", VehicleTypesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(butterKnifeWrapper);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public VehicleTypesFragment get() {
    VehicleTypesFragment result = new VehicleTypesFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(VehicleTypesFragment object) {
    object.butterKnifeWrapper = butterKnifeWrapper.get();
    object.imageHelper = imageHelper.get();
    // Runs after this class's own fields are set, so BaseFragment's injected fields are filled on
    // the same object.
    supertype.injectMembers(object);
  }
}
