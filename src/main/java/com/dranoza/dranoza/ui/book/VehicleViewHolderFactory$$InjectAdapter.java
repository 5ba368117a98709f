/*
 * Lets the Dagger linker create VehicleViewHolderFactory. attach asks the linker for the bindings
 * of the five constructor dependencies, and getDependencies reports them so the linker can resolve
 * them first. get then builds the factory from their current values. attach must therefore run
 * before get: until then every binding field is null, and get would throw a NullPointerException.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.shared.FeatureSwitch;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleViewHolderFactory$$InjectAdapter extends Binding<VehicleViewHolderFactory> {
  private Binding<ButterKnifeWrapper> butterKnifeWrapper;
  private Binding<ImageHelper> imageHelper;
  private Binding<FormatHelper> formatHelper;
  private Binding<TimeHelper> timeHelper;
  private Binding<FeatureSwitch> featureSwitch;

  public VehicleViewHolderFactory$$InjectAdapter() {
    // The first key is the class name used for provision and the second is the "members/"-prefixed
    // name used for member injection. The true argument marks the binding as a singleton, matching
    // the @Singleton annotation on the factory.
    super("com.dranoza.dranoza.ui.book.VehicleViewHolderFactory", "members/com.dranoza.dranoza.ui.book.VehicleViewHolderFactory", true, com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class);
  }

  @Override public void attach(Linker linker) {
    butterKnifeWrapper = (Binding<ButterKnifeWrapper>) linker.requestBinding("com.dranoza.dranoza.shared.ButterKnifeWrapper", com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class, getClass().getClassLoader());
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class, getClass().getClassLoader());
    featureSwitch = (Binding<FeatureSwitch>) linker.requestBinding("com.dranoza.dranoza.shared.FeatureSwitch", com.dranoza.dranoza.ui.book.VehicleViewHolderFactory.class, getClass().getClassLoader());
  }

  /**
   * Only get-bindings are added. The factory has no injected fields, so the members set is left
   * untouched.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(butterKnifeWrapper);
    getBindings.add(imageHelper);
    getBindings.add(formatHelper);
    getBindings.add(timeHelper);
    getBindings.add(featureSwitch);
  }

  @Override public com.dranoza.dranoza.ui.book.VehicleViewHolderFactory get() {
    // Each binding's value is passed in the constructor's declared order: wrapper, image, format,
    // time, then feature switch.
    return new com.dranoza.dranoza.ui.book.VehicleViewHolderFactory(butterKnifeWrapper.get(), imageHelper.get(), formatHelper.get(), timeHelper.get(), featureSwitch.get());
  }

}
