/*
 * Groups the RecyclerView view holders for the trips list: a shared trip holder with three
 * subclasses for upcoming, completed and current trips, plus header and footer holders. Each
 * holder's views are filled by ButterKnife.bind in a constructor. The binding class is chosen by
 * the runtime type, so a subclass gets its own binding, which first fills the shared fields.
 */
package com.dranoza.dranoza.ui.book.trips;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoza.dranoza.R;

class TripViewHolders {
    /**
     * The private constructor means the class only nests the holders and is never instantiated.
     */
    private TripViewHolders() {
    }

    static class BaseTripViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_header)
        LinearLayout itemHeader;
        @BindView(R.id.item_header_text)
        TextView itemHeaderText;
        @BindView(R.id.trip_item_container)
        CardView tripContainer;
        @BindView(R.id.vehicle_name)
        TextView vehicleNameTextView;
        @BindView(R.id.pick_up_location)
        TextView pickUpLocationTextView;
        @BindView(R.id.drop_off_location)
        TextView dropOffLocationTextView;
        /**
         * Unlike the other fields, these two may be null, because their binding uses a plain
         * findViewById.
         */
        @BindView(R.id.pick_up_view)
        View pickUpView;
        @BindView(R.id.drop_off_view)
        View dropOffView;

        BaseTripViewHolder(View view) {
            super(view);
            // Subclasses rely on this single bind call. Their fields have no initializers, and
            // that matters: an initializer would run after this constructor and overwrite the
            // bound view.
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.no_recently_completed_trips)
        LinearLayout noTripsContainer;
        @BindView(R.id.no_trips_image)
        ImageView noTripsImage;
        @BindView(R.id.item_header_text)
        TextView headerText;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class UpcomingTripViewHolder extends BaseTripViewHolder {
        @BindView(R.id.trip_start_date)
        TextView tripStartDateTextView;
        @BindView(R.id.vehicle_image)
        ImageView vehicleImageView;
        @BindView(R.id.estimated_cost)
        TextView estimatedCostTextView;

        UpcomingTripViewHolder(View view) {
            // Binding happens in the BaseTripViewHolder constructor, which also covers this
            // holder's three views.
            super(view);
        }
    }

    static class CompletedTripViewHolder extends BaseTripViewHolder {
        @BindView(R.id.cost)
        TextView costTextView;
        @BindView(R.id.trip_start_date)
        TextView tripDatesTextView;

        CompletedTripViewHolder(View view) {
            super(view);
        }
    }

    static class CurrentTripViewHolder extends BaseTripViewHolder {
        @BindView(R.id.trip_duration)
        TextView tripDuration;
        @BindView(R.id.vehicle_image)
        ImageView vehicleImageView;
        @BindView(R.id.view_details)
        TextView viewDetailsTextView;
        @BindView(R.id.drive_button)
        Button driveButton;

        CurrentTripViewHolder(View view) {
            super(view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_dranoza_button)
        Button searchDranozaButton;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
