/*
 * Dagger 1 binding that calls the empty constructor on each get; with no dependencies, attach is
 * not overridden.
 */
package com.dranoza.dranoza.helpers;

import dagger.internal.Binding;

public final class SearchResultsMapHelper$$InjectAdapter extends Binding<SearchResultsMapHelper> {
    public SearchResultsMapHelper$$InjectAdapter() {
        super("com.dranoza.dranoza.helpers.SearchResultsMapHelper", "members/com.dranoza.dranoza.helpers.SearchResultsMapHelper", false, SearchResultsMapHelper.class);
    }

    @Override
    public SearchResultsMapHelper get() {
        SearchResultsMapHelper result = new SearchResultsMapHelper();
        return result;
    }
}
