/*
 * Recycler row that shows a location header for search results and ties the header's active state
 * to the row's lifecycle. The Builder gathers the helpers and the bus, and build creates a
 * LocationHeader from them and attaches it to the row's view. bind passes in the gutter setting
 * and the location, then resumes the header. onRecycle pauses it again, so each bind is matched by
 * a pause when the row is reused.
 */
package com.dranoza.dranoza.ui.book;

import android.view.View;

import com.squareup.otto.Bus;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.TimeHelper;
import com.dranoza.dranoza.model.NameableLocation;
import com.dranoza.dranoza.shared.ButterKnifeWrapper;
import com.dranoza.dranoza.widgets.RecycleAwareViewHolder;

class SearchResultsLocationViewHolder extends RecycleAwareViewHolder {

    private LocationHeader locationHeader;

    /**
     * Setters are optional and chainable; any helper left unset reaches the LocationHeader
     * constructor as null.
     */
    static class Builder {
        private final View itemView;
        private ResourceHelper resourceHelper;
        private ButterKnifeWrapper butterKnifeWrapper;
        private Bus bus;
        private TimeHelper timeHelper;

        Builder (View itemView) {
            this.itemView = itemView;
        }

        Builder resourceHelper(ResourceHelper resourceHelper) {
            this.resourceHelper = resourceHelper;
            return this;
        }

        Builder butterKnifeWrapper(ButterKnifeWrapper butterKnifeWrapper) {
            this.butterKnifeWrapper = butterKnifeWrapper;
            return this;
        }

        Builder bus(Bus bus) {
            this.bus = bus;
            return this;
        }

        Builder timeHelper(TimeHelper timeHelper) {
            this.timeHelper = timeHelper;
            return this;
        }

        /**
         * The header is attached to itemView here, once per holder, and bind only changes its
         * data.
         */
        SearchResultsLocationViewHolder build() {
            SearchResultsLocationViewHolder viewHolder = new SearchResultsLocationViewHolder(itemView);
            viewHolder.locationHeader = new LocationHeader(resourceHelper, butterKnifeWrapper, bus, timeHelper);
            viewHolder.locationHeader.setView(itemView);
            return viewHolder;
        }
    }

    private SearchResultsLocationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycle() {
        // Pauses the header that the last bind resumed, so a row kept for reuse stops its work
        // until it is bound again.
        locationHeader.pause();
    }

    public void bind(NameableLocation location, boolean shouldShowGutter) {
        // Gutter and location are set before resume, so the header resumes with the new row's data
        // rather than the previous one's.
        locationHeader.setGutterWanted(shouldShowGutter);
        locationHeader.setNameableLocation(location);
        locationHeader.resume();
    }
}
