/*
 * Singleton that holds one shared set of bus, view binding, resource and time helpers and hands
 * them to every location view holder it builds. Dagger supplies the four collaborators once,
 * through the package-private constructor.
 */
package com.dranoza.dranoza.ui.book;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationViewHolderFactory {

    private final Bus bus;
    private final ButterKnifeWrapper butterKnifeWrapper;
    private final ResourceHelper resourceHelper;
    private final TimeHelper timeHelper;

    @Inject
    LocationViewHolderFactory(
            Bus bus,
            ButterKnifeWrapper butterKnifeWrapper,
            ResourceHelper resourceHelper,
            TimeHelper timeHelper) {
        this.bus = bus;
        this.butterKnifeWrapper = butterKnifeWrapper;
        this.resourceHelper = resourceHelper;
        this.timeHelper = timeHelper;
    }

    /**
     * Each call wraps the given row view in a new SearchResultsLocationViewHolder through its
     * builder, so all holders share the same four collaborator instances.
     */
    RecyclerView.ViewHolder getViewHolder(View v) {
        return new SearchResultsLocationViewHolder.Builder(v)
                .bus(bus)
                .butterKnifeWrapper(butterKnifeWrapper)
                .resourceHelper(resourceHelper)
                .timeHelper(timeHelper)
                .build();
    }
}
