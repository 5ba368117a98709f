/*
 * Wraps a subclass's content in a shared layout that also holds a progress bar and an error text,
 * and switches between three states so that only one of loading, content or error is visible.
 * onCreateView is final: it inflates the wrapper, then asks the subclass for its content through
 * createContentView and puts it in the content holder. The show and hide methods depend on
 * onCreateView having run, because the three view fields are set only there.
 */
package com.dranoza.dranoza.ui.shared.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.model.SearchLocation;
import com.dranoza.dranoza.ui.shared.LoadingIndicatorPresenter;

public abstract class LocationLoadingIndicatorFragment<T>
        extends LocationBaseFragment<T> implements LoadingIndicatorPresenter{

    private ViewGroup contentHolder;
    private View loadingIndicator;
    private TextView errorView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loadingView = inflater.inflate(R.layout.fragment_progress_bar, container, false);

        contentHolder = loadingView.findViewById(R.id.content_holder);
        loadingIndicator = loadingView.findViewById(R.id.progress_bar);
        errorView = loadingView.findViewById(R.id.error_view);

        View contentView = createContentView(inflater, contentHolder, savedInstanceState);
        // Clearing the holder first leaves the subclass content as its only child, whatever the
        // layout put there.
        contentHolder.removeAllViews();
        contentHolder.addView(contentView);

        return loadingView;
    }

    @Override
    public void showLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
        contentHolder.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
        contentHolder.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    public void showErrorView(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        contentHolder.setVisibility(View.GONE);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                              Bundle savedInstanceState);


    public interface LocationSetListener {
        // Inner listener to pass the search location data
        void setSearchLocation(SearchLocation searchLocation);
    }

}
