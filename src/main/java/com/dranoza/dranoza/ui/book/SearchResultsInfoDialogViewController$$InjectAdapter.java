/*
 * Dagger binding that builds SearchResultsInfoDialogViewController through its constructor. attach
 * asks the linker for the PersistenceHelper binding, getDependencies reports it so the graph can
 * be checked, and get builds a controller from the resolved helper. attach has to run before get,
 * otherwise persistenceHelper is still null.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.PersistenceHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SearchResultsInfoDialogViewController$$InjectAdapter extends Binding<SearchResultsInfoDialogViewController> {
  private Binding<PersistenceHelper> persistenceHelper;

  public SearchResultsInfoDialogViewController$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so every get call builds a new
    // controller.
    super("com.dranoza.dranoza.ui.book.SearchResultsInfoDialogViewController", "members/com.dranoza.dranoza.ui.book.SearchResultsInfoDialogViewController", false, SearchResultsInfoDialogViewController.class);
  }

  @Override
  public void attach(Linker linker) {
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.dranoza.dranoza.helpers.PersistenceHelper", SearchResultsInfoDialogViewController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a get dependency because get calls persistenceHelper.get() for the constructor
    // argument.
    getBindings.add(persistenceHelper);
  }

  @Override
  public SearchResultsInfoDialogViewController get() {
    SearchResultsInfoDialogViewController result = new SearchResultsInfoDialogViewController(persistenceHelper.get());
    return result;
  }
}
