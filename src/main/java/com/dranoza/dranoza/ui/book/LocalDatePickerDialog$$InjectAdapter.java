/*
 * Provides LocalDatePickerDialog to the container. get builds a new dialog with its no-argument
 * constructor on each call, then passes the dialog to the DatePickerDialog members binding, so any
 * injection declared on that superclass still runs.
 */
package com.dranoza.dranoza.ui.book;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalDatePickerDialog$$InjectAdapter extends Binding<LocalDatePickerDialog> {
  private Binding<DatePickerDialog> supertype;

  public LocalDatePickerDialog$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.LocalDatePickerDialog", "members/com.dranoza.dranoza.ui.book.LocalDatePickerDialog", false, com.dranoza.dranoza.ui.book.LocalDatePickerDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    // The two extra flags let the superclass's members binding exist even though the library class
    // declares no injected members.
    supertype = (Binding<DatePickerDialog>) linker.requestBinding("members/com.wdullaer.materialdatetimepicker.date.DatePickerDialog", com.dranoza.dranoza.ui.book.LocalDatePickerDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.ui.book.LocalDatePickerDialog get() {
    com.dranoza.dranoza.ui.book.LocalDatePickerDialog result = new com.dranoza.dranoza.ui.book.LocalDatePickerDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.ui.book.LocalDatePickerDialog object) {
    // Injects only the superclass's members, because LocalDatePickerDialog declares no injected
    // fields of its own.
    supertype.injectMembers(object);
  }
}
