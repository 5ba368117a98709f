/*
 * Shows the cost estimate for a vehicle: its image, a description, the list of charge lines and a
 * formatted total. Callers build the launching intent with callingIntent, which stores an
 * EstimateDetails under INTENT_ESTIMATE_DETAILS. onCreate reads it back and fills the views
 * through updateWith, using the injected image and format helpers.
 */
package com.dranoza.dranoza.ui.estimate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.FormatHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.ui.book.trips.CostBreakdownView;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import javax.inject.Inject;

public class EstimateDetailsActivity extends BaseActivity {

    public static final String INTENT_ESTIMATE_DETAILS = "ESTIMATE_DETAILS";

    @Inject ImageHelper imageHelper;
    @Inject FormatHelper formatHelper;

    @BindView(R.id.vehicle_image) ImageView vehicleImage;
    @BindView(R.id.vehicle_description) TextView vehicleDescription;
    @BindView(R.id.estimates_view) CostBreakdownView lineItemsView;
    @BindView(R.id.estimated_total) TextView estimatedTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cost);
        // The layout is set before lineItemsView is passed to inject and before updateWith writes
        // to the bound views.
        setContentView(R.layout.activity_estimate_details);
        inject(lineItemsView);
        // The intent must carry the extra; without it getSerializableExtra returns null and
        // updateWith throws a NullPointerException on its first access.
        updateWith(getDetailsFromIntent());
    }

    public static Intent callingIntent(Context context, EstimateDetails details) {
        return new Intent(context, EstimateDetailsActivity.class)
                .putExtra(INTENT_ESTIMATE_DETAILS, details);
    }

    private void updateWith(EstimateDetails estimateDetails) {
        imageHelper.loadImage(vehicleImage, estimateDetails.getVehicle().getImageUrl(),
                R.drawable.vehicle_placeholder_large);
        vehicleDescription.setText(estimateDetails.getDescription());
        lineItemsView.setEstimatedCharges(estimateDetails.getEstimate().getLineItems());
        // The raw total from the estimate is turned into display text by formatHelper.
        estimatedTotal.setText(formatHelper.getFormattedCost(estimateDetails.getEstimate().getTotalCost()));
    }

    private EstimateDetails getDetailsFromIntent() {
        return (EstimateDetails) getIntent().getSerializableExtra(INTENT_ESTIMATE_DETAILS);
    }
}
