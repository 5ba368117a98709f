package com.dranoza.dranoza.ui.book.trips.cancel;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} implementation which creates instances of {@code CancelTripPresenterImpl}.
 */
public final class CancelTripPresenterImpl$$InjectAdapter extends Binding<CancelTripPresenterImpl> {

  /**
   * Field Dagger binding for tools
   */
  private Binding<BasePresenterTools> tools;

  /**
   * Field Dagger binding for formatHelper
   */
  private Binding<FormatHelper> formatHelper;

  /**
   * Field Dagger binding for resourceHelper
   */
  private Binding<ResourceHelper> resourceHelper;

  /**
   * Supertypes Dagger binding
   */
  private Binding<BasePresenter> supertype;

  /**
   * No-argument constructor
   */
  public CancelTripPresenterImpl$$InjectAdapter() {
    // Provide key is the class name, and the members key is prefixed with "members/". false marks
    // the binding as not a singleton, so each get() builds a new presenter.
    super(
        "com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenterImpl", 
        "members/com.dranoza.dranoza.ui.book.trips.cancel.CancelTripPresenterImpl",
        false, 
        CancelTripPresenterImpl.class
        );
  }

  /**
   * Attach the Dagger bindings to the dependencies
   *
   * @param linker The linker that provide Dagger binding instance of the dependencies
   */
  @Override 
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified class name. Moving or renaming these classes means
    // updating the keys.
    tools = (Binding<BasePresenterTools>) linker.requestBinding("com.dranoza.dranoza.ui.mvp.BasePresenterTools", CancelTripPresenterImpl.class, getClass().getClassLoader());
    formatHelper = (Binding<FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", CancelTripPresenterImpl.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", CancelTripPresenterImpl.class, getClass().getClassLoader());
    // Requested by members key: it only fills BasePresenter's @Inject fields and never constructs
    // anything.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BasePresenter", CancelTripPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Gather the Dagger binding instance of the dependencies
   *
   * @param injectMembersBindings The object to get Dagger binding instance
   * of the dependencies
   */
  @Override 
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go to bindings. Superclass field injection goes to
    // injectMembersBindings.
    bindings.add(tools);
    bindings.add(formatHelper);
    bindings.add(resourceHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Create a new instance of {@code CancelTripPresenterImpl}.
   *
   * @return instance of {@code CancelTripPresenterImpl} with Dagger
   * dependency instance get from the Dagger binding
   */
  @Override 
  public CancelTripPresenterImpl get() {
    // The constructor runs before injectMembers. While it runs, including initializeCosts, only
    // the three constructor arguments are available, not BasePresenter's injected fields.
    CancelTripPresenterImpl result = new CancelTripPresenterImpl(tools.get(), formatHelper.get(), resourceHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * recursively.
   *
   * @param object The object to inject members
   */
  @Override 
  public void injectMembers(CancelTripPresenterImpl object) {
    supertype.injectMembers(object);
  }

}
