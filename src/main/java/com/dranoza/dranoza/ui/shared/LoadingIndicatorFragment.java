/*
 * A base fragment that wraps subclass content in a layout with a progress indicator and toggles
 * between the two, so that exactly one is visible at a time.
 */
package com.dranoza.dranoza.ui.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoza.dranoza.R;

public abstract class LoadingIndicatorFragment<T> extends BaseFragment<T> implements LoadingIndicatorPresenter {

    private ViewGroup contentHolder;
    private View loadingIndicator;

    /**
     * Final so that every subclass gets the wrapper; subclasses supply their view through
     * createContentView instead.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_progress_bar, container, false);
        contentHolder = root.findViewById(R.id.content_holder);
        loadingIndicator = root.findViewById(R.id.progress_bar);
        View contentView = createContentView(inflater, contentHolder);
        // Clears whatever the layout placed in the holder so that only the subclass view remains.
        contentHolder.removeAllViews();
        contentHolder.addView(contentView);
        return root;
    }

    /**
     * Both toggles need onCreateView to have run, since they use the views it stores.
     */
    @Override
    public void showLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
        contentHolder.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
        contentHolder.setVisibility(View.VISIBLE);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
