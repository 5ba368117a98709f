/*
 * Binds one vehicle type row with image, name and selection tick. The tick currently shown is
 * tracked in an AtomicReference shared by all holders of one list. A tap hides the recorded tick,
 * shows this row's tick and records it. The click listener is then passed, with 200, to
 * ImmediateAndDelayedOnClickListener together with that update.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ImmediateAndDelayedOnClickListener;
import com.dranoza.dranoza.model.VehicleType;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;

import java.util.concurrent.atomic.AtomicReference;

class TypesViewHolder extends RecyclerView.ViewHolder {

    /**
     * These view ids are the same ones ModelViewHolder binds, so both holders can bind the same
     * row layout.
     */
    @BindView(R.id.modelImageView) ImageView typeImage;
    @BindView(R.id.name) TextView typeName;
    @BindView(R.id.item_selected_indicator) ImageView itemSelectedIndicator;

    private AtomicReference<ImageView> previousItemSelectedIndicator;

    TypesViewHolder(View itemView,
                    ButterKnifeWrapper wrapper,
                    AtomicReference<ImageView> previousItemSelectedIndicator) {
        super(itemView);
        this.previousItemSelectedIndicator = previousItemSelectedIndicator;
        wrapper.bind(this, itemView);
    }

    public void bind(VehicleType type, ImageHelper imageHelper,
                     boolean selected,
                     View.OnClickListener listener ) {
        imageHelper.loadImage(typeImage, type.getImage(),
                R.drawable.vehicle_placeholder_small);
        typeName.setText(type.getName());
        // Only a selected bind writes the shared reference. Rebinding a row as unselected neither
        // clears it nor points it elsewhere.
        itemSelectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (selected) {
            previousItemSelectedIndicator.set(itemSelectedIndicator);
        }

        Runnable action = () -> {
            if (previousItemSelectedIndicator.get() != null)
                previousItemSelectedIndicator.get().setVisibility(View.GONE);
            itemSelectedIndicator.setVisibility(View.VISIBLE);
            previousItemSelectedIndicator.set(itemSelectedIndicator);
        };

        itemView.setOnClickListener(new ImmediateAndDelayedOnClickListener(action, listener, 200));
    }
}
