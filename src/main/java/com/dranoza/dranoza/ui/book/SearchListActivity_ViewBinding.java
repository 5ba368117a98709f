/*
 * Finds the RecyclerView with id vehicles_list, in the activity's window or in a given view, and
 * assigns it to vehicleListView. unbind clears that field and the stored target, and calling
 * unbind a second time throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class SearchListActivity_ViewBinding implements Unbinder {
    private SearchListActivity target;

    public SearchListActivity_ViewBinding(SearchListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
        target.vehicleListView = Utils.findRequiredViewAsType(source, R.id.vehicles_list, "field 'vehicleListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vehicleListView = null;
    }
}
