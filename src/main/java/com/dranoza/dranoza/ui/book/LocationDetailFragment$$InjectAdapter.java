/*
 * Dagger binding that creates LocationDetailFragment instances and fills their injected fields.
 * Dagger first calls attach to look up a binding for each of the five injected types plus the
 * members binding of BaseFragment, then reads getDependencies to link them, and only after that
 * calls get or injectMembers, which read from those bindings. Each get builds a new fragment
 * because the binding is declared as not a singleton.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} that injects {@link LocationDetailFragment}'s members.
 */
public final class LocationDetailFragment$$InjectAdapter extends Binding<LocationDetailFragment> {
  private Binding<LocationHeader> locationHeader;
  private Binding<ImageHelper> imageHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<FeatureSwitch> featureSwitch;
  private Binding<BaseFragment> supertype;

  /**
   * The provide key and the members key both name the fragment; false marks the binding as not a
   * singleton, and the fragment class is passed as the type that requires it.
   */
  public LocationDetailFragment$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.LocationDetailFragment", "members/com.dranoza.dranoza.ui.book.LocationDetailFragment", false, LocationDetailFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    locationHeader = (Binding<LocationHeader>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocationHeader", LocationDetailFragment.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", LocationDetailFragment.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", LocationDetailFragment.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", LocationDetailFragment.class, getClass().getClassLoader());
    featureSwitch = (Binding<FeatureSwitch>) linker.requestBinding("com.dranoza.dranoza.shared.FeatureSwitch", LocationDetailFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's field injector rather than a provider, so the
    // superclass fields are filled too; the trailing flags mark it as not required to have
    // injections and as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", LocationDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All six go in the members-injection set because the fragment receives them through fields, not
   * through a constructor; nothing is added to getBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationHeader);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(formatHelper);
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(featureSwitch);
    injectMembersBindings.add(supertype);
  }

  @Override public LocationDetailFragment get() {
    LocationDetailFragment result = new LocationDetailFragment();
    injectMembers(result);
    return result;
  }

  /**
   * The fragment's own fields are assigned first and the superclass injector runs last; each get
   * on a helper binding returns whatever that binding supplies.
   */
  @Override public void injectMembers(LocationDetailFragment object) {
    object.locationHeader = locationHeader.get();
    object.imageHelper = imageHelper.get();
    object.formatHelper = formatHelper.get();
    object.timeHelper = timeHelper.get();
    object.featureSwitch = featureSwitch.get();
    supertype.injectMembers(object);
  }
}
