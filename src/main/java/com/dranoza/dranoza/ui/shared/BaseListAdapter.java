/*
 * Backs a list widget with a list of items and a single row layout. setData copies the given
 * collection and notifies observers. getView inflates a row only when none is recycled and then
 * lets the subclass's updateView fill it in. The count, item and id lookups all read that same
 * list.
 */
package com.dranoza.dranoza.ui.shared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranoza.dranoza.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A base list adapter implementation that takes a generic type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 and no rows are drawn before the first setData.
     */
    private List<T> dataSource = new LinkedList<>();
    private final int viewLayout;
    protected BaseListAdapter(int viewLayout) {
        this.viewLayout = viewLayout;
    }

    public void setData(Collection<? extends T> data) {
        if (data == null) {
            throw new NullPointerException("Data source was null!");
        }

        // The data is copied into a new list, so later changes to the caller's collection are not
        // seen until setData is called again.
        this.dataSource = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public int getViewLayout(){ return viewLayout; }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows values from its previous item, so updateView must set every
        // view it uses.
        if (convertView == null) {
            convertView = ViewHelper.inflateView(parent, viewLayout);
        }
        updateView(position, convertView);
        return convertView;
    }

    protected abstract void updateView(int position, View convertView);

    /**
     * Linear search by equals: for data [a, b, c] and item c it returns 2, and it returns -1 when
     * nothing matches.
     */
    public int getItemPosition(T item) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(item))
                return i;
        }
        return -1;
    }
}
