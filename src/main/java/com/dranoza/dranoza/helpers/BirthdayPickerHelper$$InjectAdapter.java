/*
 * Dagger binding for the singleton BirthdayPickerHelper. attach fetches the TimeHelper binding
 * from the linker, getDependencies lists it as a constructor dependency, and get builds a
 * BirthdayPickerHelper around the TimeHelper that binding returns. Calling get before attach would
 * hit a null field.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provider for {@link BirthdayPickerHelper}.
 */
public final class BirthdayPickerHelper$$InjectAdapter extends Binding<BirthdayPickerHelper> {
  private Binding<TimeHelper> timeHelper;

  public BirthdayPickerHelper$$InjectAdapter() {
    super("com.dranoza.dranoza.helpers.BirthdayPickerHelper", "members/com.dranoza.dranoza.helpers.BirthdayPickerHelper", true, BirthdayPickerHelper.class);
    }

  @Override
  public void attach(Linker linker) {
    timeHelper = (Binding<TimeHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.TimeHelper", BirthdayPickerHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(timeHelper);
  }

  @Override
  public BirthdayPickerHelper get() {
    BirthdayPickerHelper result = new BirthdayPickerHelper(timeHelper.get());
    return result;
  }
}
