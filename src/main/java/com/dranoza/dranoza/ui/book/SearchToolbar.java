/*
 * Wraps the search bar inside a Toolbar: it binds three views within the toolbar's header
 * container, shows the location filter text from a view state and reports taps to a listener.
 * Instances are made only through SearchToolbarFactory, because the constructor is private.
 * updateView may be called again and again to refresh the text and the enabled state of all three
 * views together.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zc.avancar.R;
import com.dranoza.dranoza.tracking.EventAttribute;

import javax.inject.Inject;

public class SearchToolbar {

    public interface SearchToolbarListener {
        void onShowSearchFilterActivitySelected(EventAttribute eventAttribute);
    }

    @BindView(R.id.search_bar)
    View searchBar;

    @BindView(R.id.search_bar_text)
    TextView searchBarText;

    @BindView(R.id.search_button)
    View searchButton;

    private SearchToolbarListener listener;

    /**
     * Injectable factory that lets callers get SearchToolbar instances through Dagger even though
     * the constructor is private.
     */
    static class SearchToolbarFactory {
        @Inject
        SearchToolbarFactory() {
        }

        SearchToolbar createSearchToolbar(Toolbar toolbar, SearchToolbarListener listener) {
            return new SearchToolbar(toolbar, listener);
        }
    }

    private SearchToolbar(Toolbar toolbar, SearchToolbarListener listener) {
        this.listener = listener;
        // Binding is done against the header container found inside the given toolbar, so that
        // container has to exist in the toolbar's layout.
        ButterKnife.bind(this, toolbar.findViewById(R.id.search_screen_header_container));
    }

    /**
     * Text and enabled state come from the same view state, so the bar can be shown while taps are
     * turned off.
     */
    public void updateView(SearchToolbarViewState searchToolbarViewState) {
        searchBarText.setText(searchToolbarViewState.getLocationFilterText());
        enableViews(searchToolbarViewState.getInteractionsEnabled());
    }

    /**
     * Both the bar and the button lead to the same action, and each tap reports the same tracking
     * attribute to the listener.
     */
    @OnClick({R.id.search_bar, R.id.search_button})
    void onSearchBarClicked() {
        listener.onShowSearchFilterActivitySelected(EventAttribute.Attribute.getTAPPED_MAP_SEARCH_BAR());
    }

    /**
     * Applies one flag to all three views so the bar, its text and the button are never left in
     * different states.
     */
    private void enableViews(boolean enableViews) {
        searchBar.setEnabled(enableViews);
        searchBarText.setEnabled(enableViews);
        searchButton.setEnabled(enableViews);
    }
}
