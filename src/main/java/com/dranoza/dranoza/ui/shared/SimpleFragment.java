/*
 * A fragment that only inflates a layout whose id is passed in through its arguments.
 */
package com.dranoza.dranoza.ui.shared;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleFragment extends BaseFragment {

    private static final String LAYOUT_ID = "LAYOUT_ID";

    /**
     * Expects the arguments that newInstance puts there. The layout id is read on every view
     * creation, so it survives recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = SimpleFragment.this.getArguments().getInt(LAYOUT_ID);
        return inflater.inflate(layoutId, container, false);
    }

    public static Fragment newInstance(int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        Fragment fragment = new SimpleFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
