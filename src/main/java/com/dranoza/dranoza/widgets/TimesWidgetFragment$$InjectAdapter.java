/*
 * Dagger binding that fills the three injected fields of TimesWidgetFragment and then the fields
 * of BaseFragment. attach must run before get or injectMembers, because it resolves each
 * dependency's binding through the Linker. getDependencies reports all four as member-injection
 * dependencies, since the fragment is created with its no-argument constructor and not through
 * constructor injection. get creates a fragment and passes it to injectMembers.
 */
package com.dranoza.dranoza.widgets;

import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.ui.book.LocalDatePickerDialog;
import com.dranoza.dranoza.ui.book.LocalTimePickerDialog;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} representing an injectable type.
 * Contains injection helper methods for later use during Injection phase.
 * You should not call any methods on this class. It provides generated methods
 * called by the Injection system.
 */
public final class TimesWidgetFragment$$InjectAdapter extends Binding<TimesWidgetFragment> {
  private Binding<TimeHelper> timeHelper;
  private Binding<LocalDatePickerDialog> localDatePickerDialog;
  private Binding<LocalTimePickerDialog> localTimePickerDialog;
  private Binding<BaseFragment> supertype;

  public TimesWidgetFragment$$InjectAdapter() {
    // Registered under both the type key, used when a TimesWidgetFragment is requested, and the
    // members key, used when an existing fragment only needs its fields filled.
    super("com.dranoza.dranoza.widgets.TimesWidgetFragment", "members/com.dranoza.dranoza.widgets.TimesWidgetFragment", false, TimesWidgetFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", TimesWidgetFragment.class, getClass().getClassLoader());
    localDatePickerDialog = (Binding<LocalDatePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalDatePickerDialog", TimesWidgetFragment.class, getClass().getClassLoader());
    localTimePickerDialog = (Binding<LocalTimePickerDialog>) linker.requestBinding("com.dranoza.dranoza.ui.book.LocalTimePickerDialog", TimesWidgetFragment.class, getClass().getClassLoader());
    // Requested under BaseFragment's members key, so this binding fills the superclass's fields
    // instead of supplying an instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseFragment", TimesWidgetFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(timeHelper);
    injectMembersBindings.add(localDatePickerDialog);
    injectMembersBindings.add(localTimePickerDialog);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TimesWidgetFragment get() {
    TimesWidgetFragment result = new TimesWidgetFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TimesWidgetFragment object) {
    object.timeHelper = timeHelper.get();
    object.localDatePickerDialog = localDatePickerDialog.get();
    object.localTimePickerDialog = localTimePickerDialog.get();
    // The superclass fields are filled after this class's own three fields.
    supertype.injectMembers(object);
  }
}
