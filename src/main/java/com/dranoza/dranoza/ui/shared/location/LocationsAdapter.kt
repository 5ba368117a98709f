/*
 * Shows location search results in a RecyclerView and keeps its list in step with a LiveData of
 * LocationsViewState observed for the given lifecycle owner. An entry that is a
 * LocationsPresenterImpl.GoogleAttribution gets ATTRIBUTION_VIEW_TYPE and an attribution row. Any
 * other entry gets a LocationViewHolder wired to the selection listener and is bound with the
 * places helper.
 */
package com.dranoza.dranoza.ui.shared.location

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.dranoza.dranoza.R
import com.dranoza.dranoza.helpers.PlacesHelper
import com.dranoza.dranoza.model.SearchLocation
import com.dranoza.dranoza.shared.LayoutInflaterFactory

/**
 * The two view-type codes only need to differ from each other. getItemViewType returns them and
 * onCreateViewHolder switches on them.
 */
const val ATTRIBUTION_VIEW_TYPE = 2
const val LOCATION_VIEW_TYPE = 1

/**
 * A RecyclerView Adapter that handles and displays the list of location search results.
 *
 * @property layoutInflaterFactory A factory that provides LayoutInflaters
 */

class LocationsAdapter(
        private var layoutInflaterFactory: LayoutInflaterFactory,
        locationsViewState: LiveData<LocationsViewState>,
        lifecycleOwner: LifecycleOwner,
        private val locationSelectedListener: LocationSelectedListener,
        private val placesHelper: PlacesHelper) : RecyclerView.Adapter<LocationsItemViewHolder>() {

    /**
     * The list starts empty, so getItemCount is zero until the first emission, and each emission
     * replaces it whole.
     */
    var locations: List<SearchLocation> = listOf()

    init {
        // A null state empties the list. The whole list is redrawn because no per-item change is
        // computed.
        locationsViewState.observe(lifecycleOwner, Observer<LocationsViewState?> { state ->
            locations = state?.locations ?: listOf()
            notifyDataSetChanged()
        })
    }

    override fun onBindViewHolder(viewHolder: LocationsItemViewHolder, index: Int) {
        // Attribution rows carry no data, so only location entries are bound.
        if (locations[index] !is LocationsPresenterImpl.GoogleAttribution) {
            viewHolder.bind(locations[index], placesHelper)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, style: Int): LocationsItemViewHolder {

        return when (style) {
            // Any view type other than attribution, LOCATION_VIEW_TYPE included, falls back to a
            // location row.
            ATTRIBUTION_VIEW_TYPE -> LocationsItemViewHolder.GoogleAttributionViewHolder(inflateLayout(viewGroup, R.layout.google_attribution))
            else -> LocationsItemViewHolder.LocationViewHolder(inflateLayout(viewGroup, R.layout.location_item), locationSelectedListener)
        }
    }

    override fun getItemCount(): Int {
        return this.locations.size
    }

    private fun inflateLayout(parent: ViewGroup, layoutId: Int): View =
            layoutInflaterFactory.getLayoutInflater(parent.context).inflate(layoutId, parent, false)

    override fun getItemViewType(position: Int): Int {
        return if (locations[position] is LocationsPresenterImpl.GoogleAttribution) { ATTRIBUTION_VIEW_TYPE } else { LOCATION_VIEW_TYPE }
    }
}
