/*
 * Supplies Dagger 1 with a binding for SearchListActivity. attach asks the linker for bindings of
 * the five injected collaborators and of BaseActivity's members. getDependencies reports all of
 * them as members-injection dependencies. injectMembers copies each binding's instance into the
 * activity's fields and then hands the object to the supertype binding. attach must run before get
 * or injectMembers, because every binding field stays null until it does.
 */
package com.dranoza.dranoza.ui.book;

import com.dranoza.dranoza.helpers.ReservationHelper;
import com.dranoza.dranoza.helpers.SearchHelper;
import com.dranoza.dranoza.shared.AccountManager;
import com.dranoza.dranoza.shared.SessionManager;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injector that knows how to inject SearchListActivity members.
 *
 **/
public final class SearchListActivity$$InjectAdapter extends Binding<SearchListActivity>  {
    /**
     * Each of these fields holds the linker's binding for one injected field of
     * SearchListActivity, and each is null until attach assigns it.
     */
    private Binding<AccountManager> accountManager;
    private Binding<ReservationHelper> reservationHelper;
    private Binding<SearchResultsAdapter> searchResultsAdapter;
    private Binding<SessionManager> sessionManager;
    private Binding<SearchHelper> searchHelper;
    /**
     * Binding that injects the fields BaseActivity declares, so superclass fields are filled as
     * well as this class's own.
     */
    private Binding<BaseActivity> supertype;

    /**
     * Creates a new injector that knows how to inject {@link SearchListActivity}.
     */
    public SearchListActivity$$InjectAdapter() {
        // The first key lets the graph provide a SearchListActivity. The second key, with the
        // members/ prefix, lets it inject an instance that already exists. false turns off
        // singleton caching, and the class is recorded as what required the binding.
        super(
                "com.dranoza.dranoza.ui.book.SearchListActivity",
                "members/com.dranoza.dranoza.ui.book.SearchListActivity",
                false,
                SearchListActivity.class
        );
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are fully qualified class names. The linker resolves each key to a binding, with
        // SearchListActivity named as the requester and this class's class loader used for lookup.
        accountManager = (Binding<AccountManager>)
                linker.requestBinding("com.dranoza.dranoza.shared.AccountManager",
                        SearchListActivity.class, getClass().getClassLoader()
                );
        searchResultsAdapter = (Binding<SearchResultsAdapter>)
                linker.requestBinding("com.dranoza.dranoza.ui.book.SearchResultsAdapter",
                        SearchListActivity.class, getClass().getClassLoader()
                );
        reservationHelper = (Binding<ReservationHelper>)
                linker.requestBinding("com.dranoza.dranoza.helpers.ReservationHelper",
                        SearchListActivity.class, getClass().getClassLoader()
                );
        sessionManager = (Binding<SessionManager>)
                linker.requestBinding("com.dranoza.dranoza.shared.SessionManager",
                        SearchListActivity.class, getClass().getClassLoader()
                );
        searchHelper = (Binding<SearchHelper>)
                linker.requestBinding("com.dranoza.dranoza.helpers.SearchHelper",
                        SearchListActivity.class, getClass().getClassLoader()
                );
        // The members/ prefix asks for the binding that fills fields of an existing BaseActivity
        // rather than one that constructs it. The two trailing flags set how the linker checks
        // this superclass binding, unlike the plain requests above.
        supertype = (Binding<BaseActivity>)
                linker.requestBinding("members/com.dranoza.dranoza.ui.shared.BaseActivity",
                        SearchListActivity.class, getClass().getClassLoader(),
                        false, true
                );
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into the get set, because the
        // activity takes no constructor arguments. This lets the graph confirm that every binding
        // resolves before injection.
        injectMembersBindings.add(accountManager);
        injectMembersBindings.add(searchResultsAdapter);
        injectMembersBindings.add(reservationHelper);
        injectMembersBindings.add(sessionManager);
        injectMembersBindings.add(searchHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SearchListActivity get() {
        // Creates the activity with its no-argument constructor, then fills it through
        // injectMembers.
        SearchListActivity result = new SearchListActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SearchListActivity object) {
        // Each get() returns what its binding provides. The supertype call comes last, so
        // BaseActivity's fields are filled after this class's fields.
        object.accountManager = accountManager.get();
        object.searchResultsAdapter = searchResultsAdapter.get();
        object.reservationHelper = reservationHelper.get();
        object.sessionManager = sessionManager.get();
        object.searchHelper = searchHelper.get();
        supertype.injectMembers(object);
    }

}
