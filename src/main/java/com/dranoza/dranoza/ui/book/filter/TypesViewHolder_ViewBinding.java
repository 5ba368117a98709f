/*
 * Looks up the image, name and tick views of a TypesViewHolder by id. findRequiredViewAsType
 * throws if a view is missing or of the wrong type. unbind nulls those fields and the target, and
 * a second unbind throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class TypesViewHolder_ViewBinding implements Unbinder {
    private TypesViewHolder target;

    public TypesViewHolder_ViewBinding(TypesViewHolder target, View source) {
        this.target = target;

        target.typeImage = Utils.findRequiredViewAsType(source, R.id.modelImageView, "field 'typeImage'", ImageView.class);
        target.typeName = Utils.findRequiredViewAsType(source, R.id.name, "field 'typeName'", TextView.class);
        target.itemSelectedIndicator = Utils.findRequiredViewAsType(source, R.id.item_selected_indicator, "field 'itemSelectedIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        TypesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.typeImage = null;
        target.typeName = null;
        target.itemSelectedIndicator = null;
    }
}
