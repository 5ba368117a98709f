/*
 * Creates and fills LargeLocationPhotoActivity for a Dagger 1 object graph. attach resolves a
 * binding for LocationImageAdapter and the members-only binding of BaseActivity. getDependencies
 * reports both as member-injection dependencies. get constructs the activity and runs
 * injectMembers, which writes the adapter field and then passes the same object to the
 * BaseActivity binding. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package com.dranoza.dranoza.ui.shared.location;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LargeLocationPhotoActivity$$InjectAdapter extends Binding<com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity> {
  private Binding<com.dranoza.dranoza.ui.shared.location.LocationImageAdapter> locationImageAdapter;
  private Binding<com.dranoza.dranoza.ui.shared.BaseActivity> supertype;

  public LargeLocationPhotoActivity$$InjectAdapter() {
    // The provide key is the bare class name and the members key carries the "members/" prefix;
    // the false flag means the activity is not bound as a singleton.
    super("com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity", "members/com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity", false, com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationImageAdapter = (Binding<com.dranoza.dranoza.ui.shared.location.LocationImageAdapter>) linker.requestBinding("com.dranoza.dranoza.ui.shared.location.LocationImageAdapter", com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity.class, getClass().getClassLoader());
    // The extra false, true arguments ask for the superclass's members binding without requiring
    // BaseActivity to declare any injected field of its own.
    supertype = (Binding<com.dranoza.dranoza.ui.shared.BaseActivity>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity", com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationImageAdapter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity get() {
    com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity result = new com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.ui.shared.location.LargeLocationPhotoActivity object) {
    object.locationImageAdapter = locationImageAdapter.get();
    // The superclass's fields are filled after this class's own field, on the same instance.
    supertype.injectMembers(object);
  }

}
