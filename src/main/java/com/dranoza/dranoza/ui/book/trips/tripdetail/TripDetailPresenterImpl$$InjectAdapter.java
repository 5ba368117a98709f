package com.dranoza.dranoza.ui.book.trips.tripdetail;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ReverseGeocodingHelper;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TripDetailPresenterImpl>} implementation which satisfies
 * dependencies of instances of TripDetailPresenterImpl, and handles creation of new
 * instances.
 * <p/>
 * This class corresponds to {@link com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenterImpl},
 * whose constructor is @Inject-annotated.
 */
public final class TripDetailPresenterImpl$$InjectAdapter extends Binding<TripDetailPresenterImpl> {
  private Binding<com.dranoza.dranoza.helpers.ReverseGeocodingHelper> reverseGeocoder;
  private Binding<com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailConverter> converter;
  private Binding<com.dranoza.dranoza.ui.mvp.BasePresenterTools> tools;
  private Binding<com.dranoza.dranoza.helpers.FormatHelper> formatHelper;
  private Binding<BasePresenter> supertype;

  public TripDetailPresenterImpl$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix. The false
    // flag marks the binding as not a singleton, so each get() builds a new presenter.
    super("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenterImpl", "members/com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailPresenterImpl", false, TripDetailPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    reverseGeocoder = (Binding<com.dranoza.dranoza.helpers.ReverseGeocodingHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ReverseGeocodingHelper", TripDetailPresenterImpl.class, getClass().getClassLoader());
    converter = (Binding<com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailConverter>) linker.requestBinding("com.dranoza.dranoza.ui.book.trips.tripdetail.TripDetailConverter", TripDetailPresenterImpl.class, getClass().getClassLoader());
    tools = (Binding<com.dranoza.dranoza.ui.mvp.BasePresenterTools>) linker.requestBinding("com.dranoza.dranoza.ui.mvp.BasePresenterTools", TripDetailPresenterImpl.class, getClass().getClassLoader());
    formatHelper = (Binding<com.dranoza.dranoza.helpers.FormatHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.FormatHelper", TripDetailPresenterImpl.class, getClass().getClassLoader());
    // The superclass is bound by its members key only to inject inherited fields. The final flags
    // let BasePresenter have no @Inject fields and treat it as a library binding.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BasePresenter", TripDetailPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(reverseGeocoder);
    getBindings.add(converter);
    getBindings.add(tools);
    getBindings.add(formatHelper);
    // The constructor dependencies count as get bindings, while the superclass is needed only for
    // member injection.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<TripDetailPresenterImpl>}.
   */
  @Override
  public TripDetailPresenterImpl get() {
    // The arguments follow the constructor's parameter order, and attach must have run before
    // this.
    TripDetailPresenterImpl result = new TripDetailPresenterImpl(reverseGeocoder.get(), converter.get(), tools.get(), formatHelper.get());
    // Inherited fields are injected only after construction, so they are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<TripDetailPresenterImpl>}.
   */
  @Override
  public void injectMembers(TripDetailPresenterImpl object) {
    supertype.injectMembers(object);
  }

}
