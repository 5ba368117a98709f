/*
 * Wires LegacyMappingFragment into the Dagger object graph. attach looks up one binding for each
 * injected field plus BaseFragment's members binding, and getDependencies reports them to the
 * graph. injectMembers copies each binding's instance into the fragment, then lets the supertype
 * binding fill the inherited fields. get builds a fresh fragment through its no-argument
 * constructor and runs the same injection on it.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.map.MapLocationsManager;
import com.dranoza.dranoza.shared.PermissionsHelper;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LegacyMappingFragment$$InjectAdapter extends Binding<LegacyMappingFragment> {
  private Binding<MapLocationsManager> locationsManager;
  private Binding<MapHelper> mapHelper;
  private Binding<PermissionsHelper> permissionsHelper;
  private Binding<BaseFragment> supertype;

  public LegacyMappingFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; the trailing
    // false marks the binding as not a singleton.
    super("com.dranoza.dranoza.ui.book.reviewandreserve.LegacyMappingFragment<T>", "members/com.dranoza.dranoza.ui.book.reviewandreserve.LegacyMappingFragment", false, LegacyMappingFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    locationsManager = (Binding<MapLocationsManager>) linker.requestBinding("com.dranoza.dranoza.map.MapLocationsManager", LegacyMappingFragment.class, getClass().getClassLoader());
    mapHelper = (Binding<MapHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper", LegacyMappingFragment.class, getClass().getClassLoader());
    permissionsHelper = (Binding<PermissionsHelper>) linker.requestBinding("com.dranoza.dranoza.shared.PermissionsHelper", LegacyMappingFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only fills BaseFragment's injected fields on
    // an existing object instead of providing a new BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", LegacyMappingFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the requested binding.
   *
   * @param getBindings the bindings requested by this binding.
   * @param injectMembersBindings members injections requested by this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field-level members-injection dependency; getBindings stays empty
    // because construction takes no injected arguments.
    injectMembersBindings.add(locationsManager);
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(permissionsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LegacyMappingFragment get() {
    LegacyMappingFragment result = new LegacyMappingFragment<>();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LegacyMappingFragment object) {
    // Each get delegates to a binding resolved in attach, so attach must have run before any
    // injection.
    object.locationsManager = locationsManager.get();
    object.mapHelper = mapHelper.get();
    object.permissionsHelper = permissionsHelper.get();
    // Runs after this class's own fields are set, so inherited fields are filled last.
    supertype.injectMembers(object);
  }

}
