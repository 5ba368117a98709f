/*
 * Receives one set of row helpers by constructor injection, as a singleton. It passes them into
 * every SearchResultsVehicleListViewHolder it builds, so callers supply only the row view and the
 * selection listener.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.shared.FeatureSwitch;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VehicleViewHolderFactory {
    private final ButterKnifeWrapper butterKnifeWrapper;
    private final ImageHelper imageHelper;
    private final FormatHelper formatHelper;
    private final TimeHelper timeHelper;
    private final FeatureSwitch featureSwitch;

    @Inject
    VehicleViewHolderFactory(ButterKnifeWrapper butterKnifeWrapper,
                             ImageHelper imageHelper,
                             FormatHelper formatHelper,
                             TimeHelper timeHelper,
                             FeatureSwitch featureSwitch) {
        this.butterKnifeWrapper = butterKnifeWrapper;
        this.imageHelper = imageHelper;
        this.formatHelper = formatHelper;
        this.timeHelper = timeHelper;
        this.featureSwitch = featureSwitch;
    }


    /**
     * Each call builds a fresh holder through its Builder. The five helpers are the same instances
     * for every holder built here, while the view and listener differ per call. A holder therefore
     * reports selections only to the listener given in its own call.
     */
    RecyclerView.ViewHolder getVehicleViewHolder(View view,
                                                 VehicleSelectedListener listener) {
        return new SearchResultsVehicleListViewHolder
                .Builder(view)
                .butterKnifeWrapper(butterKnifeWrapper)
                .vehiclesAdapterListener(listener)
                .imageHelper(imageHelper)
                .formatHelper(formatHelper)
                .timeHelper(timeHelper)
                .featureSwitch(featureSwitch)
                .build();
    }
}
