package com.dranoza.dranoza.ui.shared.location;

import com.dranoza.dranoza.helpers.ImageHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} representing an injectable type.
 * Contains injection helper methods for later use during Injection phase.
 * You should not call any methods on this class. It provides generated methods
 * called by the Injection system.
 */
public final class LocationImageAdapter$$InjectAdapter extends Binding<LocationImageAdapter> {
  private Binding<ImageHelper> imageHelper;

  public LocationImageAdapter$$InjectAdapter() {
    // The keys are the fully qualified class name, plain and with the members/ prefix. False means
    // each get() builds a new adapter.
    super("com.dranoza.dranoza.ui.shared.location.LocationImageAdapter", "members/com.dranoza.dranoza.ui.shared.location.LocationImageAdapter", false, com.dranoza.dranoza.ui.shared.location.LocationImageAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", com.dranoza.dranoza.ui.shared.location.LocationImageAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // ImageHelper is a constructor argument, so it goes into the get bindings and not into the
    // members set.
    getBindings.add(imageHelper);
  }

  @Override
  public LocationImageAdapter get() {
    return new com.dranoza.dranoza.ui.shared.location.LocationImageAdapter(imageHelper.get());
  }
}
