/*
 * Dagger binding that builds ReportProblemPresenterImpl through its injected constructor. attach
 * resolves the two constructor arguments and BasePresenter's members binding. get constructs the
 * presenter from the tools and the image helper, then injectMembers fills the fields declared by
 * BasePresenter. attach must therefore have run before get is called.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenterImpl}'s
 * members.
 */
public final class ReportProblemPresenterImpl$$InjectAdapter extends Binding<ReportProblemPresenterImpl> {
  private Binding<BasePresenterTools> tools;
  private Binding<ImageHelper> imageHelper;
  private Binding<BasePresenter> supertype;

  public ReportProblemPresenterImpl$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenterImpl", "members/com.dranoza.dranoza.ui.book.trips.report.ReportProblemPresenterImpl", false, ReportProblemPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    tools = (Binding<BasePresenterTools>) linker.requestBinding("com.dranoza.dranoza.ui.mvp.BasePresenterTools", ReportProblemPresenterImpl.class, getClass().getClassLoader());
    imageHelper = (Binding<ImageHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.ImageHelper", ReportProblemPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BasePresenter", ReportProblemPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The two constructor arguments go into the get set because they are needed to create the
    // object. The superclass members binding is only needed for field injection.
    getBindings.add(tools);
    getBindings.add(imageHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReportProblemPresenterImpl get() {
    // The presenter exists before field injection runs, so any superclass injected fields are
    // still unset while the constructor executes.
    ReportProblemPresenterImpl result = new ReportProblemPresenterImpl(tools.get(), imageHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReportProblemPresenterImpl object) {
    // This class injects no fields of its own, only those of the superclass.
    supertype.injectMembers(object);
  }

}
