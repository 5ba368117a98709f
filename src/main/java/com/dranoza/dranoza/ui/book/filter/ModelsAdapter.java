/*
 * Lists vehicle models as rows and reports the model the user taps. A Builder gathers the
 * inflater, view binder, image helper, listener and the id of the model to mark as selected. The
 * adapter starts with an empty list, so it shows no rows until setModels supplies one. Every
 * holder it creates receives the same AtomicReference, which lets a tap in one row hide the tick
 * drawn by another.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.model.Model;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.book.VehicleFilterChooserListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final ButterKnifeWrapper butterKnifeWrapper;
    private final ImageHelper imageHelper;
    /**
     * The list is held by reference, not copied. Later changes to the caller's list show up at the
     * next bind, but nothing here announces them.
     */
    List<Model> models = Collections.emptyList();
    private final VehicleFilterChooserListener listener;
    private final String selectedModelId;
    private AtomicReference<ImageView> previousItemSelectedIndicator = new AtomicReference<>();

    private ModelsAdapter(Builder builder) {
        this.butterKnifeWrapper = builder.butterKnifeWrapper;
        this.layoutInflater = builder.layoutInflater;
        this.imageHelper = builder.imageHelper;
        this.listener = builder.listener;
        this.selectedModelId = builder.selectedModelId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets a ModelViewHolder; viewType is ignored.
        return new ModelViewHolder(inflateLayout(parent, R.layout.vehicle_types_and_models),
                butterKnifeWrapper, previousItemSelectedIndicator);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
        Model model = models.get(position);

        boolean selected = isModelSelected(model);
        // The lambda captures the model bound at this position, so a tap reports that model.
        View.OnClickListener clickListener = view ->
                listener.onVehicleFilterSelected(model);
        modelViewHolder.bind(model, imageHelper, selected, clickListener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setModels(List<Model> models) {
        this.models = models;
        // Without an attached RecyclerView there is nothing to notify. getItemCount reads the new
        // list whenever it is next asked.
        if (hasObservers()) {
            notifyDataSetChanged();
        }
    }

    private View inflateLayout(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        return layoutInflater.inflate(layout, parent, false);
    }

    private boolean isModelSelected(Model model) {
        // A null selectedModelId selects nothing, since equals returns false. For example, model
        // id "42" against selected "42" shows the tick; against null the tick stays hidden.
        return model.getId().equals(selectedModelId);
    }

    public static class Builder {
        private LayoutInflater layoutInflater;
        private ButterKnifeWrapper butterKnifeWrapper;
        private ImageHelper imageHelper;
        private VehicleFilterChooserListener listener;
        private String selectedModelId;

        public Builder layoutInflater(LayoutInflater value) {
            this.layoutInflater = value;
            return this;
        }

        public Builder butterKnifeWrapper(ButterKnifeWrapper value) {
            this.butterKnifeWrapper = value;
            return this;
        }

        public Builder imageHelper(ImageHelper value) {
            this.imageHelper = value;
            return this;
        }

        public Builder vehicleFilterChooserListener(VehicleFilterChooserListener value) {
            this.listener = value;
            return this;
        }

        public Builder selectedModelId(String value) {
            this.selectedModelId = value;
            return this;
        }

        public ModelsAdapter build() {
            return new ModelsAdapter(this);
        }
    }
}
