package com.dranoza.dranoza.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder that can be notified when it is recycled.
 */
public class RecycleAwareViewHolder extends RecyclerView.ViewHolder {

    /**
     * A ViewHolder constructor.
     * @param itemView the item's parent-most view
     */
    public RecycleAwareViewHolder(View itemView) {
        // RecyclerView never calls onRecycle itself. The adapter has to call it, for example from
        // onViewRecycled.
        super(itemView);
    }

    /**
     * A call-back meant to be called when this viewholder is recycled, so that subclasses can
     * release anything bound to the item it represented.
     */
    public void onRecycle() {
        // To be added by inheriting class.
    }
}
