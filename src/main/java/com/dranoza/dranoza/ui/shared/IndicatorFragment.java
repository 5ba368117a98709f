/*
 * A loading-indicator fragment whose content is an empty View, so only the progress indicator has
 * anything visible.
 */
package com.dranoza.dranoza.ui.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorFragment extends LoadingIndicatorFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return new View(getActivity());
    }

}
