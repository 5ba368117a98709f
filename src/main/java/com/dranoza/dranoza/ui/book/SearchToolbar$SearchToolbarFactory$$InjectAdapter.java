/*
 * Dagger binding that makes a SearchToolbarFactory with its no-argument constructor; with nothing
 * to inject it requests no other bindings, and as it is not a singleton each get returns a new
 * factory.
 */
package com.dranoza.dranoza.ui.book;

import dagger.internal.Binding;

public final class SearchToolbar$SearchToolbarFactory$$InjectAdapter extends Binding<SearchToolbar.SearchToolbarFactory> {
  public SearchToolbar$SearchToolbarFactory$$InjectAdapter() {
    super("com.dranoza.dranoza.ui.book.SearchToolbar$SearchToolbarFactory", "members/com.dranoza.dranoza.ui.book.SearchToolbar$SearchToolbarFactory", false, SearchToolbar.SearchToolbarFactory.class);
  }

  @Override
  public SearchToolbar.SearchToolbarFactory get() {
    SearchToolbar.SearchToolbarFactory result = new SearchToolbar.SearchToolbarFactory();
    return result;
  }
}
