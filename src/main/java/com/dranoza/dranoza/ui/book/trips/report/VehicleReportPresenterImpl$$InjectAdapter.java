/*
 * Dagger binding that builds VehicleReportPresenterImpl through its injected constructor, passing
 * the value of the BasePresenterTools binding. It then lets the BasePresenter members binding fill
 * inherited fields. attach must run first so both bindings are resolved.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VehicleReportPresenterImpl$$InjectAdapter
  extends Binding<VehicleReportPresenterImpl> {
  private Binding<BasePresenterTools> tools;
  private Binding<BasePresenter> supertype;

  public VehicleReportPresenterImpl$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenterImpl", "members/com.dranoza.dranoza.ui.book.trips.report.VehicleReportPresenterImpl", false, VehicleReportPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    tools = (Binding<BasePresenterTools>) linker.requestBinding("com.dranoza.dranoza.ui.mvp.BasePresenterTools", VehicleReportPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.dranoza.dranoza.ui.mvp.BasePresenter", VehicleReportPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // tools goes in getBindings because get needs its value to call the constructor, while the
    // superclass binding is needed only for field injection.
    getBindings.add(tools);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VehicleReportPresenterImpl get() {
    VehicleReportPresenterImpl result = new VehicleReportPresenterImpl(tools.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VehicleReportPresenterImpl object) {
    // The presenter has no injected fields of its own, so only superclass members are filled.
    supertype.injectMembers(object);
  }

}
