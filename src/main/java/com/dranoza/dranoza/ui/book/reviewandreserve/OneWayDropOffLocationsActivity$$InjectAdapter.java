package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.MapHelper;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OneWayDropOffLocationsActivity>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class OneWayDropOffLocationsActivity$$InjectAdapter
    extends Binding<OneWayDropOffLocationsActivity> {
  /**
   * These bindings stay null until attach runs, and injectMembers relies on that having happened.
   */
  private Binding<MapHelper> mapHelper;
  private Binding<BaseActivity> supertype;

  /**
   * Creates a binding for {@code OneWayDropOffLocationsActivity}.
   */
  public OneWayDropOffLocationsActivity$$InjectAdapter() {
    // The first key provides instances and the "members/" key injects fields. The binding is not a
    // singleton, so every get() builds a new activity.
    super("com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity", "members/com.dranoza.dranoza.ui.book.reviewandreserve.OneWayDropOffLocationsActivity",
        /*singleton=*/false,
        OneWayDropOffLocationsActivity.class);
  }

  /**
   * Links this binding to its injectable dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mapHelper = (Binding<MapHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.MapHelper",
        OneWayDropOffLocationsActivity.class, getClass().getClassLoader());

    // The base class may have no injections and may come from a library module, and linking
    // tolerates both.
    supertype = (Binding<BaseActivity>)linker.requestBinding(
        "members/com.dranoza.dranoza.ui.shared.BaseActivity", OneWayDropOffLocationsActivity.class,
        getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  /**
   * Appends this binding's direct dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mapHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates an instance and injects its fields.
   */
  @Override
  public OneWayDropOffLocationsActivity get() {
    OneWayDropOffLocationsActivity result = new OneWayDropOffLocationsActivity();

    injectMembers(result);

    return result;
  }

  /**
   * Injects the fields that have been specified for injection.
   */
  @Override
  public void injectMembers(OneWayDropOffLocationsActivity object) {
    // This class's own field is injected first, then the base class fields.
    object.mapHelper = mapHelper.get();

    supertype.injectMembers(object);
  }

}
