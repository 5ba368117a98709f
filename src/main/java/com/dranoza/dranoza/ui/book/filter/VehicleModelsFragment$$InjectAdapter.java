/*
 * Dagger binding that creates and field-injects VehicleModelsFragment. attach resolves bindings
 * for its two injected fields and for BaseFragment's members, and getDependencies reports them to
 * the graph. get or injectMembers then fill the fields from those bindings, so attach must run
 * first or the binding fields are still null.
 */
package com.dranoza.dranoza.ui.book.filter;

import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleModelsFragment$$InjectAdapter extends Binding<VehicleModelsFragment> {
  private Binding<ButterKnifeWrapper> butterKnifeWrapper;
  private Binding<ImageHelper> imageHelper;
  private Binding<BaseFragment> supertype;

  /**
   * Registered under both the provide key and the members key; the false flag makes it
   * non-singleton, so each get() builds a new fragment.
   */
  public VehicleModelsFragment$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.filter.VehicleModelsFragment", "members/com.dranoza.dranoza.ui.book.filter.VehicleModelsFragment", false, VehicleModelsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    butterKnifeWrapper = (Binding<ButterKnifeWrapper>) linker.requestBinding("com.dranoza.dranoza.shared.ButterKnifeWrapper", VehicleModelsFragment.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", VehicleModelsFragment.class, getClass().getClassLoader());
    // Requested by its members key, so only BaseFragment's injectable fields are filled and no
    // separate instance is made; the false flag allows BaseFragment to have no injected members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", VehicleModelsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(butterKnifeWrapper);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleModelsFragment get() {
    VehicleModelsFragment result = new VehicleModelsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleModelsFragment object) {
    object.butterKnifeWrapper = butterKnifeWrapper.get();
    object.imageHelper = imageHelper.get();
    // Runs after the subclass fields are set and fills the fields declared on BaseFragment in the
    // same object.
    supertype.injectMembers(object);
  }

}
