/*
 * Injects an existing LocationBaseFragment for a Dagger 1 object graph. attach resolves
 * LocationHelper, a Provider of ErrorDialogFragment and BaseFragment's members binding.
 * injectMembers stores the first two on the fragment and then hands it to the BaseFragment
 * binding. attach must precede injectMembers.
 */
package com.dranoza.dranoza.ui.shared.location;

import com.dranoza.dranoza.helpers.LocationHelper;
import com.dranoza.dranoza.ui.shared.BaseFragment;
import com.dranoza.dranoza.ui.shared.ErrorDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationBaseFragment$$InjectAdapter extends Binding<LocationBaseFragment> {
  private Binding<LocationHelper> locationHelper;
  private Binding<Provider<ErrorDialogFragment>> errorDialogFragmentProvider;
  private Binding<BaseFragment> supertype;

  public LocationBaseFragment$$InjectAdapter() {
    // The provide key is null and get is not overridden, because the abstract fragment cannot be
    // constructed here; only member injection into an existing instance is offered.
    super(null, "members/com.dranoza.dranoza.ui.shared.location.LocationBaseFragment", false, LocationBaseFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.LocationHelper", LocationBaseFragment.class, getClass().getClassLoader());
    errorDialogFragmentProvider = (Binding<Provider<ErrorDialogFragment>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.ui.shared.ErrorDialogFragment>", LocationBaseFragment.class, getClass().getClassLoader());
    // The false, true arguments ask for BaseFragment's members binding without requiring it to
    // declare injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", LocationBaseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationHelper);
    injectMembersBindings.add(errorDialogFragmentProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LocationBaseFragment object) {
    object.locationHelper = locationHelper.get();
    // The Provider itself is stored, so the fragment asks it for an ErrorDialogFragment only when
    // a dialog is actually shown.
    object.errorDialogFragmentProvider = errorDialogFragmentProvider.get();
    supertype.injectMembers(object);
  }

}
