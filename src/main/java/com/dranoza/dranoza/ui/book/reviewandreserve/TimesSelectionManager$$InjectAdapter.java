/*
 * Dagger binding that creates TimesSelectionManager through its injected constructor. attach must
 * run first to resolve the TimeHelper and BookingHelper bindings from the linker. getDependencies
 * reports both as get-bindings, and get() passes their current values to the constructor, so each
 * call builds a new manager.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import com.dranoza.dranoza.helpers.BookingHelper;
import com.dranoza.dranoza.helpers.TimeHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which is able to inject the
 * dependencies of {@code TimesSelectionManager}
 */
public final class TimesSelectionManager$$InjectAdapter extends Binding<TimesSelectionManager> {
  private Binding<TimeHelper> timeHelper;
  private Binding<BookingHelper> bookingHelper;

  public TimesSelectionManager$$InjectAdapter() {
    // Gives a provide key so the class can be requested directly, plus a members key. false marks
    // the binding as not a singleton.
    super("com.dranoza.dranoza.ui.book.reviewandreserve.TimesSelectionManager",
        "members/com.dranoza.dranoza.ui.book.reviewandreserve.TimesSelectionManager",
        false,
        TimesSelectionManager.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper",
        TimesSelectionManager.class, getClass().getClassLoader());
    bookingHelper = (Binding<BookingHelper>)
        linker.requestBinding("com.dranoza.dranoza.helpers.BookingHelper",
        TimesSelectionManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as get-bindings rather than members-injection bindings because both values go into
    // the constructor, not into fields.
    getBindings.add(timeHelper);
    getBindings.add(bookingHelper);
  }
  @Override
  @SuppressWarnings("unchecked")
  public TimesSelectionManager get() {
    return new TimesSelectionManager(timeHelper.get(), bookingHelper.get());
  }
}
