/*
 * Shows the details of one trip. A caller builds the launch Intent with IntentBuilder, which
 * carries the Trip as a serializable extra. onCreate subscribes to the presenter's view state and
 * to its navigation and parking-rules actions, then passes the Trip read back from the Intent to
 * the presenter. updateView renders each view state in full, and every click is forwarded to the
 * presenter, which decides what happens and answers through the observed actions.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.model.TripLocation;
import com.dranoza.dranoza.ui.book.trips.CostBreakdownView;
import com.dranoza.dranoza.ui.mvp.BaseView;
import com.dranoza.dranoza.widgets.parkingrules.ParkingRulesWidget;

import javax.inject.Inject;
import javax.inject.Provider;

public class TripDetailActivity extends BaseView<TripDetailPresenter> {

  public static class IntentBuilder {

    /**
     * The same key is used for writing in build and for reading in getTripFromIntent; changing one
     * without the other makes the screen receive null.
     */
    public static final String BUNDLE_RESERVATION_TRIP = "BUNDLE_RESERVATION_TRIP";

    private final Context context;

    private Trip trip;

    public IntentBuilder(Context context) {
      this.context = context;
    }

    public IntentBuilder trip(Trip trip) {
      this.trip = trip;
      return this;
    }

    public Intent build() {
      Intent intent = new Intent(context, TripDetailActivity.class);
      // If trip() was never called the extra holds null, and getTripFromIntent then returns null
      // to the presenter.
      intent.putExtra(BUNDLE_RESERVATION_TRIP, trip);
      return intent;
    }

    /**
     * Reads with getSerializableExtra, so the Trip must travel as a Serializable; the cast fails
     * if another type is stored under the key.
     */
    static Trip getTripFromIntent(Intent intent) {
      return (Trip) intent.getSerializableExtra(TripDetailActivity.IntentBuilder.BUNDLE_RESERVATION_TRIP);
    }
  }

  /**
   * Handed to the base class through getPresenterProvider rather than used here directly.
   */
  @Inject
  Provider<TripDetailPresenter> presenterProvider;

  @Inject
  ImageHelper imageHelper;

  /**
   * A widget is requested from this provider each time the parking rules are shown.
   */
  @Inject
  Provider<ParkingRulesWidget> parkingRulesWidgetProvider;

  @BindView(R.id.vehicle_image)
  ImageView detailImage;

  @BindView(R.id.trip_duration)
  TextView duration;

  @BindView(R.id.trip_vehicle_description)
  TextView vehicleDescription;

  @BindView(R.id.trip_vehicle_name)
  TextView vehicleName;

  @BindView(R.id.pick_up_location)
  TextView pickUpLocation;

  @BindView(R.id.drop_off_location)
  TextView dropOffLocation;

  @BindView(R.id.cost_breakdown)
  CostBreakdownView costBreakdownView;

  @BindView(R.id.cost)
  TextView cost;

  @BindView(R.id.cost_label)
  TextView costLabel;

  @BindView(R.id.trip_payment_info_container)
  View paymentInfoContainer;

  @BindView(R.id.memo_group)
  View memoContainer;

  @BindView(R.id.memo_content)
  TextView memoText;

  @BindView(R.id.round_trip_cancel_edit_buttons)
  View cancelEditContainer;

  @BindView(R.id.view_details)
  TextView viewDetailsTextView;

  @BindView(R.id.drive_button)
  Button driveNowButton;

  @BindView(R.id.trip_edit_button)
  Button editButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.activity_trip_detail_title);
    setContentView(R.layout.activity_trip_detail);
    // The view-details link is hidden on this screen whatever the state says.
    viewDetailsTextView.setVisibility(View.GONE);
    // All observers are registered before the trip reaches the presenter in onActivityCreated
    // below.
    presenter().viewState().observe(this, this::updateView);
    presenter().actionGoToDrive().observeAction(this, this::goToDriveScreen);
    presenter().actionGoToLocation().observe(this, new LocationObserver());
    presenter().actionShowParkingRules().observeAction(this, this::showParkingRules);
    presenter().onActivityCreated(IntentBuilder.getTripFromIntent(getIntent()));
    // inject is inherited from BaseView and receives the cost breakdown view here, after the
    // presenter already holds the trip.
    inject(costBreakdownView);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The presenter is told on every resume, not only the first, so it can react each time the
    // screen returns to the front.
    presenter().onActivityResumed();
  }

  @OnClick(R.id.drive_button)
  public void onClickBackToDrive() {
    presenter().onClickBackToDrive();
  }

  @OnClick(R.id.pick_up_view)
  public void onClickPickup() {
    presenter().onClickPickup();
  }

  @OnClick(R.id.drop_off_view)
  public void onClickDropOff() {
    presenter().onClickDropOff();
  }

  @OnClick(R.id.trip_edit_button)
  public void onClickEdit() {
    presenter().onClickEdit();
  }

  @OnClick(R.id.trip_cancel_button)
  public void onClickCancelTrip() {
    presenter().onClickCancel();
  }

  @Override
  protected Provider<TripDetailPresenter> getPresenterProvider() {
    return presenterProvider;
  }

  private void showParkingRules() {
    parkingRulesWidgetProvider.get().show(getSupportFragmentManager());
  }

  /**
   * Every field is set on each emission, so a new state fully replaces what was shown before; the
   * payment info container is always hidden whatever the state holds.
   */
  private void updateView(TripDetailViewState viewState) {
    imageHelper.loadImage(detailImage, viewState.getImageUrl(), R.drawable.vehicle_placeholder_large);
    duration.setText(viewState.getDuration());
    vehicleName.setText(viewState.getVehicleName());
    vehicleDescription.setText(viewState.getVehicleDescription());

    costLabel.setText(viewState.getCost().getLabel());
    cost.setText(viewState.getCost().getValue());
    driveNowButton.setVisibility(viewState.getShowDriveButton() ? View.VISIBLE : View.GONE);
    pickUpLocation.setText(viewState.getPickupLocation());
    dropOffLocation.setText(viewState.getDropOffLocation());

    memoContainer.setVisibility(viewState.getShowMemo() ? View.VISIBLE : View.GONE);
    memoText.setText(viewState.getMemoText());
    updateCostBreakdown(viewState);
    paymentInfoContainer.setVisibility(View.GONE);
    cancelEditContainer.setVisibility(viewState.getShowCancelEditButtons() ? View.VISIBLE : View.GONE);
  }

  private void goToDriveScreen() {
    // appNavigationHelper is inherited from BaseView.
    appNavigationHelper.goToDriveScreen(this);
  }

  private void updateCostBreakdown(TripDetailViewState viewState) {
    // Items are set only when a breakdown exists; otherwise the previous items remain but the view
    // is hidden by the next line.
    viewState.getCostBreakdown()
        .ifPresent(costBreakdownView::setCostItems);
    costBreakdownView.setVisibility(viewState.getCostBreakdown().isPresent() ? View.VISIBLE : View.GONE);
  }

  /**
   * Registered with the plain observe call, unlike the other actions, and opens the location
   * details screen for each TripLocation it receives.
   */
  class LocationObserver implements Observer<TripLocation> {
    @Override
    public void onChanged(TripLocation location) {
      appNavigationHelper.goToLocationDetailsActivity(TripDetailActivity.this, location);
    }
  }

}
