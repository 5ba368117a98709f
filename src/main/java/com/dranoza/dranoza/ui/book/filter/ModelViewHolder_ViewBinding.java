/*
 * Wires the three views of a ModelViewHolder from its row and clears them again on unbind.
 * findRequiredViewAsType throws if an id is missing or its view has another type. A second unbind
 * throws IllegalStateException, because the first one sets target to null.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class ModelViewHolder_ViewBinding implements Unbinder {
    private ModelViewHolder target;

    public ModelViewHolder_ViewBinding(ModelViewHolder target, View source) {
        this.target = target;

        target.modelImage = Utils.findRequiredViewAsType(source, R.id.modelImageView, "field 'modelImage'", ImageView.class);
        target.modelName = Utils.findRequiredViewAsType(source, R.id.name, "field 'modelName'", TextView.class);
        target.itemSelectedIndicator = Utils.findRequiredViewAsType(source, R.id.item_selected_indicator, "field 'itemSelectedIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        ModelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modelImage = null;
        target.modelName = null;
        target.itemSelectedIndicator = null;
    }
}
