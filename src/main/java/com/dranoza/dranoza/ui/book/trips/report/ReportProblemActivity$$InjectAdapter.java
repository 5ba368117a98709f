/*
 * Dagger binding that creates ReportProblemActivity and fills its injected fields. attach resolves
 * one binding per injected field, plus a members binding for BaseView, each keyed by the type-name
 * string the linker understands. get and injectMembers then read values from those bindings, so
 * attach must run before either of them. getDependencies reports all six as members-injection
 * dependencies, because the activity receives its values through fields rather than a constructor.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.helpers.CameraHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.SoftKeyboardHelper;
import com.dranoza.dranoza.ui.mvp.BaseView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity}'s
 * members.
 */
public final class ReportProblemActivity$$InjectAdapter extends Binding<ReportProblemActivity> {
  private Binding<CameraHelper> cameraHelper;
  private Binding<ResourceHelper> resourceHelper;
  private Binding<ImageHelper> imageHelper;
  private Binding<Provider<ReportProblemPresenter>> presenterProvider;
  private Binding<SoftKeyboardHelper> softKeyboardHelper;
  private Binding<BaseView> supertype;

  /**
   * Registers both the provide key and the members/ key for the activity, with the singleton flag
   * off.
   */
  public ReportProblemActivity$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity", "members/com.dranoza.dranoza.ui.book.trips.report.ReportProblemActivity", false, ReportProblemActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cameraHelper = (Binding<CameraHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.CameraHelper", ReportProblemActivity.class, getClass().getClassLoader());
    resourceHelper = (Binding<ResourceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ResourceHelper", ReportProblemActivity.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", ReportProblemActivity.class, getClass().getClassLoader());
    // The presenter is requested as a Provider rather than as an instance. The activity hands this
    // provider to BaseView through getPresenterProvider instead of receiving a ready presenter at
    // injection time.
    presenterProvider = (Binding<Provider<ReportProblemPresenter>>) linker.requestBinding("javax.inject.Provider<com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenter>", ReportProblemActivity.class, getClass().getClassLoader());
    softKeyboardHelper = (Binding<SoftKeyboardHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.SoftKeyboardHelper", ReportProblemActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseView's members-injection binding rather than a provider.
    // This lets injectMembers fill the fields declared in the superclass.
    supertype = (Binding<BaseView>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BaseView", ReportProblemActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cameraHelper);
    injectMembersBindings.add(resourceHelper);
    injectMembersBindings.add(imageHelper);
    injectMembersBindings.add(presenterProvider);
    injectMembersBindings.add(softKeyboardHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReportProblemActivity get() {
    ReportProblemActivity result = new ReportProblemActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReportProblemActivity object) {
    object.cameraHelper = cameraHelper.get();
    object.resourceHelper = resourceHelper.get();
    object.imageHelper = imageHelper.get();
    object.presenterProvider = presenterProvider.get();
    object.softKeyboardHelper = softKeyboardHelper.get();
    // Superclass fields are injected after this class's own five fields.
    supertype.injectMembers(object);
  }

}
