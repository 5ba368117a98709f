/*
 * Provides LocalTimePickerDialog to the container. get builds a new dialog with its no-argument
 * constructor on each call, then passes the dialog to the TimePickerDialog members binding, so any
 * injection declared on that superclass still runs.
 */
package com.dranoza.dranoza.ui.book;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocalTimePickerDialog$$InjectAdapter extends Binding<LocalTimePickerDialog> {
  private Binding<TimePickerDialog> supertype;

  public LocalTimePickerDialog$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.LocalTimePickerDialog", "members/com.dranoza.dranoza.ui.book.LocalTimePickerDialog", false, com.dranoza.dranoza.ui.book.LocalTimePickerDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    // The two extra flags let the superclass's members binding exist even though the library class
    // declares no injected members.
    supertype = (Binding<TimePickerDialog>) linker.requestBinding("members/com.wdullaer.materialdatetimepicker.time.TimePickerDialog", com.dranoza.dranoza.ui.book.LocalTimePickerDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.dranoza.dranoza.ui.book.LocalTimePickerDialog get() {
    com.dranoza.dranoza.ui.book.LocalTimePickerDialog result = new com.dranoza.dranoza.ui.book.LocalTimePickerDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.dranoza.dranoza.ui.book.LocalTimePickerDialog object) {
    // Injects only the superclass's members, because LocalTimePickerDialog declares no injected
    // fields of its own.
    supertype.injectMembers(object);
  }
}
