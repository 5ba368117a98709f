package com.dranoza.dranoza.ui.drive.dialogs;

import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<AddressInfoDialog>} implementation which instantiates
 * {@code AddressInfoDialog} and injects its members.
 *
 * @see dagger.internal.Binding
 * @see dagger.internal.Linker
 */
public final class AddressInfoDialog$$InjectAdapter extends Binding<AddressInfoDialog> {
  private Binding<ExternalAppHelper> externalAppHelper;
  private Binding<BaseDialogFragment> supertype;
  /** Public no-arg constructor. */
  public AddressInfoDialog$$InjectAdapter() {
    // Provider key, members-injection key, then false for a non-singleton binding.
    super("com.dranoza.dranoza.ui.drive.dialogs.AddressInfoDialog",
    "members/com.dranoza.dranoza.ui.drive.dialogs.AddressInfoDialog", false,
    AddressInfoDialog.class);
  }
  /** 
   * {@inheritDoc} 
   *
   * @param linker
   *     The linker which can create and link Bindings.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    externalAppHelper = (Binding<ExternalAppHelper>)linker.requestBinding("com.dranoza.dranoza.helpers.ExternalAppHelper", AddressInfoDialog.class, getClass().getClassLoader());
    // Members binding for the superclass, so fields declared on BaseDialogFragment are injected
    // too. The extra flags let it resolve even when that class has no injectable fields of its
    // own.
    supertype = (Binding<BaseDialogFragment>)linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseDialogFragment", AddressInfoDialog.class, getClass().getClassLoader(), false, true);
  }
  /**
   * {@inheritDoc}
   *
   * @param GetSet
   *     A set of bindings needed by {@link #get}; unused here.
   * @param injectMembersSet
   *     A set of bindings needed by {@link #injectMembers}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> GetSet, Set<Binding<?>> injectMembersSet) {
    // get() builds with a plain constructor, so only members injection has dependencies.
    injectMembersSet.add(externalAppHelper);
    injectMembersSet.add(supertype);
  }
  /**
   * {@inheritDoc}
   *
   * Returns a new instance of {@code AddressInfoDialog} after it has been
   * constructed and injected.
   *
   */
  @Override
  public AddressInfoDialog get() {
    // Same no-arg constructor the framework uses when it recreates the fragment.
    AddressInfoDialog result = new AddressInfoDialog();
    injectMembers(result);
    return result;
  }
  /**
   * {@inheritDoc}
   *
   * @param object
   *     {@link AddressInfoDialog} instance to be injected.
   */
  @Override
  public void injectMembers(AddressInfoDialog object) {
    // Own field first, then the superclass fields through supertype.
    object.externalAppHelper = externalAppHelper.get();
    supertype.injectMembers(object);
  }
};
