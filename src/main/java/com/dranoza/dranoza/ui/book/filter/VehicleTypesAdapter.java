/*
 * RecyclerView adapter that shows vehicle types and is built through its nested Builder. Each row
 * is a TypesViewHolder bound with the type, the image helper, whether its id equals the
 * preselected type id, and a click listener that forwards the type to the
 * VehicleFilterChooserListener. setData replaces the list and refreshes only while the adapter has
 * observers. All holders it creates receive the same AtomicReference, so an indicator one holder
 * stores there is visible to the others.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.model.VehicleType;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.book.VehicleFilterChooserListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VehicleTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final long CLICK_ACTION_DELAY = 200;

    /**
     * Starts as an immutable empty list, so getItemCount is 0 until setData is called.
     */
    List<VehicleType> vehicleTypeList = Collections.emptyList();
    private final LayoutInflater layoutInflater;
    private final ImageHelper imageHelper;
    private final ButterKnifeWrapper butterKnifeWrapper;
    private String selectedVehicleTypeId;

    private VehicleFilterChooserListener listener;

    /**
     * One reference for the adapter's whole lifetime, handed to each holder in onCreateViewHolder.
     */
    private AtomicReference<ImageView> previousItemSelectedIndicator = new AtomicReference<>();

    VehicleTypesAdapter(Builder builder) {
        layoutInflater = builder.layoutInflater;
        imageHelper = builder.imageHelper;
        butterKnifeWrapper = builder.butterKnifeWrapper;
        selectedVehicleTypeId = builder.selectedVehicleTypeId;
        listener = builder.listener;
    }

    @Override
    public TypesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TypesViewHolder(inflateLayout(parent, R.layout.vehicle_types_and_models),
                butterKnifeWrapper, previousItemSelectedIndicator);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypesViewHolder viewHolder = (TypesViewHolder) holder;
        VehicleType vehicleType = vehicleTypeList.get(position);
        // Compared with the id fixed at build time; setData does not change it, so the highlighted
        // row follows the id, not the position.
        boolean currentlySelected = isVehicleTypeSelected(vehicleType);
        // Captures this position's vehicleType, so a recycled holder gets a new listener for its
        // new item on each rebind.
        View.OnClickListener listener = v -> this.listener.onVehicleFilterSelected(vehicleType);

        viewHolder.bind(vehicleType, imageHelper, currentlySelected, listener);
    }

    @Override
    public int getItemCount() {
        return vehicleTypeList.size();
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setData(List<VehicleType> types) {
        vehicleTypeList = types;

        // With no observers the adapter is not attached to a RecyclerView yet, which reads the new
        // list once it attaches, so notification is skipped.
        if (hasObservers()) {
            notifyDataSetChanged();
        }
    }

    private View inflateLayout(ViewGroup viewGroup, int resource) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return layoutInflater.inflate(resource, viewGroup, false);
    }

    private boolean isVehicleTypeSelected(VehicleType vehicleType) {
        // Called on the type's id, so a null selectedVehicleTypeId simply yields false.
        return vehicleType.getId().equals(selectedVehicleTypeId);
    }

    public static class Builder {

        private LayoutInflater layoutInflater;
        private ButterKnifeWrapper butterKnifeWrapper;
        private ImageHelper imageHelper;
        private String selectedVehicleTypeId;
        private VehicleFilterChooserListener listener;

        public Builder layoutInflater(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
            return this;
        }

        public Builder butterKnifeWrapper(ButterKnifeWrapper butterKnifeWrapper) {
            this.butterKnifeWrapper = butterKnifeWrapper;
            return this;
        }

        public Builder imageHelper(ImageHelper imageHelper) {
            this.imageHelper = imageHelper;
            return this;
        }

        public Builder selectedVehicleTypeId(String selectedVehicleTypeId) {
            this.selectedVehicleTypeId = selectedVehicleTypeId;
            return this;
        }

        /**
         * Package-private, unlike the other setters, so only classes in this package can set the
         * listener.
         */
        Builder typesChooserListener(VehicleFilterChooserListener listener) {
            this.listener = listener;
            return this;
        }

        public VehicleTypesAdapter build() {
            return new VehicleTypesAdapter(this);
        }
    }
}
