/*
 * Registers DateTimePickerHelper for members injection with the dependency-injection container.
 * attach asks the linker for bindings of the four types the helper needs, getDependencies reports
 * them, and injectMembers copies an instance from each binding into the helper's package-private
 * fields. attach must run before injectMembers, because the Binding fields stay null until it
 * does.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.tracking.Tracker;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DateTimePickerHelper$$InjectAdapter extends Binding<DateTimePickerHelper> {
  private Binding<TimeHelper> timeHelper;
  private Binding<LocalDatePickerDialog> localDatePickerDialog;
  private Binding<LocalTimePickerDialog> localTimePickerDialog;
  private Binding<Tracker> tracker;

  public DateTimePickerHelper$$InjectAdapter() {
    // The null provide key means this binding offers only field injection and never constructs the
    // helper, whose constructor needs an Activity, a listener and a tracking context.
    super(null, "members/com.dranoza.dranoza.ui.book.DateTimePickerHelper", false, com.dranoza.dranoza.ui.book.DateTimePickerHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names the needed type by its fully qualified key and records
    // DateTimePickerHelper as the class that needs it.
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", com.dranoza.dranoza.ui.book.DateTimePickerHelper.class, getClass().getClassLoader());
    localDatePickerDialog = (Binding<LocalDatePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalDatePickerDialog", com.dranoza.dranoza.ui.book.DateTimePickerHelper.class, getClass().getClassLoader());
    localTimePickerDialog = (Binding<LocalTimePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalTimePickerDialog", com.dranoza.dranoza.ui.book.DateTimePickerHelper.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.dranoza.dranoza.tracking.Tracker", com.dranoza.dranoza.ui.book.DateTimePickerHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(localDatePickerDialog);
    injectMembersBindings.add(localTimePickerDialog);
    injectMembersBindings.add(tracker);
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.ui.book.DateTimePickerHelper object) {
    // get() runs on every injection; for the two dialog types this yields a newly constructed
    // dialog each time, as their own bindings show.
    object.timeHelper = timeHelper.get();
    object.localDatePickerDialog = localDatePickerDialog.get();
    object.localTimePickerDialog = localTimePickerDialog.get();
    object.tracker = tracker.get();
  }
}
