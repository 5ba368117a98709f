/*
 * Gives Dagger 1 a provider binding for SearchResultsAdapter. attach requests bindings for the
 * three constructor arguments, and getDependencies lists them as get dependencies. get passes each
 * binding's instance to the constructor in the order the constructor declares them. attach must
 * run before get, because the binding fields are null until then.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.shared.LayoutInflaterFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injector that knows how to inject SearchResultsAdapter instances.
 *
 **/
public final class SearchResultsAdapter$$InjectAdapter extends Binding<SearchResultsAdapter>  {
    private Binding<LayoutInflaterFactory> layoutInflaterFactory;
    private Binding<LocationViewHolderFactory> locationViewHolderFactory;
    private Binding<VehicleViewHolderFactory> vehicleViewHolderFactory;

    /**
     * Creates a new injector that knows how to inject {@link SearchResultsAdapter}.
     */
    public SearchResultsAdapter$$InjectAdapter() {
        // The members key is registered although the adapter has no injected fields. false turns
        // off singleton caching, so each get call builds a new adapter.
        super(
                "com.dranoza.dranoza.ui.book.SearchResultsAdapter",
                "members/com.dranoza.dranoza.ui.book.SearchResultsAdapter",
                false,
                SearchResultsAdapter.class
        );
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        layoutInflaterFactory = (Binding<LayoutInflaterFactory>)
                linker.requestBinding("com.dranoza.dranoza.shared.LayoutInflaterFactory",
                        SearchResultsAdapter.class, getClass().getClassLoader()
                );
        locationViewHolderFactory = (Binding<LocationViewHolderFactory>)
                linker.requestBinding("com.dranoza.dranoza.ui.book.LocationViewHolderFactory",
                        SearchResultsAdapter.class, getClass().getClassLoader()
                );
        vehicleViewHolderFactory = (Binding<VehicleViewHolderFactory>)
                linker.requestBinding("com.dranoza.dranoza.ui.book.VehicleViewHolderFactory",
                        SearchResultsAdapter.class, getClass().getClassLoader()
                );
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // These bindings go in the get set, not the members set, because the adapter needs them to
        // be constructed rather than to have fields filled afterwards.
        getBindings.add(layoutInflaterFactory);
        getBindings.add(locationViewHolderFactory);
        getBindings.add(vehicleViewHolderFactory);
    }

    @Override
    public SearchResultsAdapter get() {
        return new SearchResultsAdapter(
                layoutInflaterFactory.get(),
                locationViewHolderFactory.get(),
                vehicleViewHolderFactory.get()
        );
    }

}
