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

/**
 * Holder types for the trips list. The private constructor keeps it from being instantiated.
 */
class TripViewHolders {
    private TripViewHolders() {
    }

    /**
     * Fields shared by the upcoming, completed and current trip cards. pickUpView and dropOffView
     * may be null when the layout lacks them.
     */
    static class BaseTripViewHolder extends RecyclerView.ViewHolder {
        @BindView
        LinearLayout itemHeader;
        @BindView
        TextView itemHeaderText;
        @BindView
        CardView tripContainer;
        @BindView
        TextView vehicleNameTextView;
        @BindView
        TextView pickUpLocationTextView;
        @BindView
        TextView dropOffLocationTextView;
        @BindView
        View pickUpView;
        @BindView
        View dropOffView;

        BaseTripViewHolder(View view) {
            super(view);
            // Binds by the runtime class, so this one call also fills subclass fields. Subclass
            // constructors must not bind again.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the message views for having no trips, with its own header text.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView
        LinearLayout noTripsContainer;
        @BindView
        ImageView noTripsImage;
        @BindView
        TextView headerText;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds the start date, vehicle image and estimated cost to the shared card fields.
     */
    static class UpcomingTripViewHolder extends BaseTripViewHolder {
        @BindView
        TextView tripStartDateTextView;
        @BindView
        ImageView vehicleImageView;
        @BindView
        TextView estimatedCostTextView;

        UpcomingTripViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds the final cost and trip dates to the shared card fields.
     */
    static class CompletedTripViewHolder extends BaseTripViewHolder {
        @BindView
        TextView costTextView;
        @BindView
        TextView tripDatesTextView;

        CompletedTripViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds duration, vehicle image, details link and drive button. vehicleImageView is declared
     * here and in UpcomingTripViewHolder, not in the base holder.
     */
    static class CurrentTripViewHolder extends BaseTripViewHolder {
        @BindView
        TextView tripDuration;
        @BindView
        ImageView vehicleImageView;
        @BindView
        TextView viewDetailsTextView;
        @BindView
        Button driveButton;

        CurrentTripViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds only the search button.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView
        Button searchDranozaButton;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
