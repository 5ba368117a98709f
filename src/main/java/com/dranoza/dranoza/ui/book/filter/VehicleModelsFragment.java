/*
 * Fragment listing vehicle models for a search position, with an extra "all models" entry placed
 * first. onCreateView binds views, reads the preselected model id from the arguments and builds
 * the adapter. Each onResume posts a ModelsRequest, and the Otto-subscribed handlers either fill
 * the list and scroll to the selected model or show the retry container. The retry button hides
 * that container and posts the request again. Create it through newInstance, because onCreateView
 * calls getArguments() directly.
 */
package com.dranoza.dranoza.ui.book.filter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.ModelsRequest;
import com.dranoza.dranoza.events.ModelsResponse;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ListUtilKt;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.model.Model;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.ui.book.VehicleFilterChooserListener;
import com.dranoza.dranoza.ui.shared.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VehicleModelsFragment extends BaseFragment {

    /**
     * Argument key for the preselected model id, written by newInstance and read in onCreateView.
     */
    private static final String MODEL_ID = "MODEL_ID";
    @BindView(R.id.retry_container) LinearLayout retryContainer;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.loading_indicator) ProgressBar loadingIndicator;

    @Inject ButterKnifeWrapper butterKnifeWrapper;
    @Inject ImageHelper imageHelper;

    /**
     * Created in initializeRecyclerView, so it is null until onCreateView has run.
     */
    ModelsAdapter modelsAdapter;
    private String selectedVehicleModelId;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vehicle_types_models, container, false);
        ButterKnife.bind(this, view);
        selectedVehicleModelId = getArguments().getString(MODEL_ID);
        // Must follow the argument read, because the adapter is given selectedVehicleModelId.
        initializeRecyclerView(inflater);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called from every onResume, so coming back to the screen reloads the list.
        requestData();
    }

    public static VehicleModelsFragment newInstance(GeoPosition searchPosition, String currentModel) {
        final VehicleModelsFragment fragment = new VehicleModelsFragment();

        Bundle args = new Bundle();
        // Same key name the activity uses for its intent extra; searchPosition() reads it back
        // from the arguments.
        args.putSerializable("SEARCH_POSITION_EXTRA", searchPosition);
        args.putString(MODEL_ID, currentModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Subscribe
    public void onModelsSuccess(ModelsResponse.ModelsSuccess response) {
        loadingIndicator.setVisibility(View.GONE);
        retryContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Copied into a new list so the placeholder can be inserted without touching the
        // response's own list.
        List<Model> models = new ArrayList<>(response.getModels());
        // The "all models" entry takes index 0 and shifts the server models by one, e.g. three
        // models end up at positions 1 to 3.
        models.add(0, createAllVehiclesModel());
        modelsAdapter.setModels(models);
        // Searched on the list that includes the placeholder, so the index lines up with adapter
        // positions.
        int index = getSelectedVehicleIndex(models, selectedVehicleModelId);
        recyclerView.scrollToPosition(index);
    }

    @Subscribe
    public void onModelsFailure(ModelsResponse.ModelsFailure failure) {
        offerRetry();
    }

    @OnClick(R.id.retry_button) void onRetryButtonSelected() {
        // Hidden right away; requestData then shows the spinner until one of the response handlers
        // hides it.
        retryContainer.setVisibility(View.GONE);
        requestData();
    }

    void requestData() {
        loadingIndicator.setVisibility(View.VISIBLE);
        // Sent through BaseFragment's post; searchPosition() yields null when the fragment has no
        // arguments.
        post(new ModelsRequest(searchPosition()));
    }

    private int getSelectedVehicleIndex(List<Model> models, String selectedVehicleModelId) {
        return ListUtilKt.getFirstIndex(models, Model::getId, selectedVehicleModelId);
    }

    private void offerRetry() {
        recyclerView.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    private void initializeRecyclerView(LayoutInflater inflater) {
        modelsAdapter = new ModelsAdapter.Builder()
                .butterKnifeWrapper(butterKnifeWrapper)
                .imageHelper(imageHelper)
                .layoutInflater(inflater)
                .vehicleFilterChooserListener((VehicleFilterChooserListener) getActivity())
                .selectedModelId(selectedVehicleModelId)
                .build();
        recyclerView.setAdapter(modelsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private Model createAllVehiclesModel() {
        String resourceUri = ResourceHelper.getResourceUri(getContext(), R.drawable.all_cars);
        // Builds the placeholder from ALL_VEHICLES_ID as id, the localized "all models" label, an
        // empty string and a URI for the bundled drawable.
        return new Model(VehicleTypesAndModelsActivity.ALL_VEHICLES_ID, getString(R.string.all_models), "", resourceUri);
    }

    private GeoPosition searchPosition() {
        // Returns null when there are no arguments, otherwise the GeoPosition stored by
        // newInstance.
        return getArguments() != null ? (GeoPosition) getArguments().getSerializable("SEARCH_POSITION_EXTRA") : null;
    }
}
