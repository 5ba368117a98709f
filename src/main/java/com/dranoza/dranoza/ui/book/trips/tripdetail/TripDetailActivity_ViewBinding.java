/*
 * Connects TripDetailActivity's fields and click handlers to the views of its layout through
 * ButterKnife. The constructor first lets BaseView_ViewBinding bind the base class. It then finds
 * each view by id in the source view, assigns it to the activity field of the matching type, and
 * attaches debouncing click listeners that call the activity's handlers. Each clickable view is
 * also kept in a field here so that unbind can detach its listener; unbind then clears the
 * activity's fields and finally lets the base binding clear its own.
 */
package com.dranoza.dranoza.ui.book.trips.tripdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.book.trips.CostBreakdownView;
import com.dranoza.dranoza.ui.mvp.BaseView_ViewBinding;

public class TripDetailActivity_ViewBinding extends BaseView_ViewBinding {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private TripDetailActivity target;

  /**
   * These hold the views that have click listeners so unbind can remove them; each is set once in
   * the constructor.
   */
  private View view2131296441;
  private View view2131296866;
  private View view2131296670;
  private View view2131296461;
  private View view2131296864;

  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    // With only the activity given, views are searched under its window's decor view, that is, the
    // whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the hierarchy or the view has another type, with
    // the quoted description naming the field in the message.
    target.detailImage = Utils.findRequiredViewAsType(source, R.id.vehicle_image, "field 'detailImage'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.trip_duration, "field 'duration'", TextView.class);
    target.vehicleDescription = Utils.findRequiredViewAsType(source, R.id.trip_vehicle_description, "field 'vehicleDescription'", TextView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.trip_vehicle_name, "field 'vehicleName'", TextView.class);
    target.pickUpLocation = Utils.findRequiredViewAsType(source, R.id.pick_up_location, "field 'pickUpLocation'", TextView.class);
    target.dropOffLocation = Utils.findRequiredViewAsType(source, R.id.drop_off_location, "field 'dropOffLocation'", TextView.class);
    target.costBreakdownView = Utils.findRequiredViewAsType(source, R.id.cost_breakdown, "field 'costBreakdownView'", CostBreakdownView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", TextView.class);
    target.costLabel = Utils.findRequiredViewAsType(source, R.id.cost_label, "field 'costLabel'", TextView.class);
    // Containers are bound as plain View, so no type check is made.
    target.paymentInfoContainer = Utils.findRequiredView(source, R.id.trip_payment_info_container, "field 'paymentInfoContainer'");
    target.memoContainer = Utils.findRequiredView(source, R.id.memo_group, "field 'memoContainer'");
    target.memoText = Utils.findRequiredViewAsType(source, R.id.memo_content, "field 'memoText'", TextView.class);
    target.cancelEditContainer = Utils.findRequiredView(source, R.id.round_trip_cancel_edit_buttons, "field 'cancelEditContainer'");
    target.viewDetailsTextView = Utils.findRequiredViewAsType(source, R.id.view_details, "field 'viewDetailsTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.drive_button, "field 'driveNowButton' and method 'onClickBackToDrive'");
    target.driveNowButton = Utils.castView(view, R.id.drive_button, "field 'driveNowButton'", Button.class);
    view2131296441 = view;
    // The debouncing listener drops further clicks until the main thread is free again, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackToDrive();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_edit_button, "field 'editButton' and method 'onClickEdit'");
    target.editButton = Utils.castView(view, R.id.trip_edit_button, "field 'editButton'", Button.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    // The pick-up, drop-off and cancel views are looked up only for their clicks and get no
    // activity field.
    view = Utils.findRequiredView(source, R.id.pick_up_view, "method 'onClickPickup'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_off_view, "method 'onClickDropOff'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDropOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_cancel_button, "method 'onClickCancelTrip'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelTrip();
      }
    });
  }

  @Override
  public void unbind() {
    TripDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, this binding counts as
    // unbound.
    this.target = null;

    target.detailImage = null;
    target.duration = null;
    target.vehicleDescription = null;
    target.vehicleName = null;
    target.pickUpLocation = null;
    target.dropOffLocation = null;
    target.costBreakdownView = null;
    target.cost = null;
    target.costLabel = null;
    target.paymentInfoContainer = null;
    target.memoContainer = null;
    target.memoText = null;
    target.cancelEditContainer = null;
    target.viewDetailsTextView = null;
    target.driveNowButton = null;
    target.editButton = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // classes, which capture target.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;

    // The base binding is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
