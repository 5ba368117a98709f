/*
 * Binds the update-reservation screen's views to fields of UpdateReservationActivity and wires
 * five of them to its click handlers, using ButterKnife's Utils lookups. The constructor finds
 * each view by id in the source hierarchy and casts it to the field's type. For each clickable
 * view it also keeps its own reference, so that unbind can remove the listener later. unbind is
 * meant to run once after binding: it nulls the activity's fields, clears those five listeners and
 * then calls the BaseView_ViewBinding unbind, and a second call throws.
 */
package com.dranoza.dranoza.ui.book.update;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;
import com.dranoza.dranoza.ui.mvp.BaseView_ViewBinding;
import com.dranoza.dranoza.widgets.ScreenListItem;

/**
 * The BaseView_ViewBinding constructor runs first with the same target and source, so its bindings
 * exist before any made below.
 */
public class UpdateReservationActivity_ViewBinding extends BaseView_ViewBinding {
  /**
   * Kept so unbind can reach the activity; it is set to null on the first unbind, which is how a
   * repeated call is caught.
   */
  private UpdateReservationActivity target;

  /**
   * Each view that gets a click listener is stored here in the constructor, so unbind can detach
   * the listener and then drop the reference.
   */
  private View view2131296685;
  private View view2131296469;
  private View view2131296601;
  private View view2131296627;
  private View view2131296621;

  /**
   * Uses the window's decor view as the root, so the lookups succeed only once the activity's
   * content view already holds every required id.
   */
  public UpdateReservationActivity_ViewBinding(UpdateReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateReservationActivity_ViewBinding(final UpdateReservationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so every id below must exist in
    // the inflated layout. Plain R is com.zc.avancar.R, and com.dranoza.dranoza.R ids are written
    // out in full. Ids from both must resolve in the same hierarchy.
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'confirmChangesButton' and method 'confirmEditReservationClicked'");
    target.confirmChangesButton = Utils.castView(view, R.id.positive_button, "field 'confirmChangesButton'", Button.class);
    view2131296685 = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap calls confirmEditReservationClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmEditReservationClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and is used for views that
    // need no listener; a view of another class under this id makes binding fail.
    target.originalCost = Utils.findRequiredViewAsType(source, R.id.originalCostView, "field 'originalCost'", ScreenListItem.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.changeView, "field 'change'", ScreenListItem.class);
    target.updatedCost = Utils.findRequiredViewAsType(source, R.id.updatedCostView, "field 'updatedCost'", ScreenListItem.class);
    target.startLocation = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.startLocationView, "field 'startLocation'", ScreenListItem.class);
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.endLocationView, "field 'endLocation' and method 'onDropOffLocationClicked'");
    target.endLocation = Utils.castView(view, com.dranoza.dranoza.R.id.endLocationView, "field 'endLocation'", ScreenListItem.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDropOffLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.memoView, "field 'memoView' and method 'onMemoSelected'");
    target.memoView = Utils.castView(view, com.dranoza.dranoza.R.id.memoView, "field 'memoView'", ScreenListItem.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemoSelected();
      }
    });
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDateItem, "field 'startDate'", ScreenListItem.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTimeItem, "field 'startTime'", ScreenListItem.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDateItem, "field 'endDate'", ScreenListItem.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTimeItem, "field 'endTime'", ScreenListItem.class);
    view = Utils.findRequiredView(source, R.id.notice, "field 'notice' and method 'onNoticeClicked'");
    // notice is kept as a plain View, so no cast is done and any view type under this id is
    // accepted.
    target.notice = view;
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoticeClicked();
      }
    });
    target.noticeMessage = Utils.findRequiredViewAsType(source, R.id.noticeMessage, "field 'noticeMessage'", TextView.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scroller'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.negative_button, "field 'neverMindButton' and method 'onNeverMindClicked'");
    target.neverMindButton = Utils.castView(view, R.id.negative_button, "field 'neverMindButton'", Button.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeverMindClicked();
      }
    });
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicleImage, "field 'vehicleImage'", ImageView.class);
    target.vehicleMakeAndModel = Utils.findRequiredViewAsType(source, R.id.vehicleMakeModel, "field 'vehicleMakeAndModel'", TextView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicleName, "field 'vehicleName'", TextView.class);
    target.payment = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.payment, "field 'payment'", ScreenListItem.class);
    // availabilityLayout and availabilityProgressBar are also plain View fields, so only the
    // presence of their ids is checked.
    target.availabilityLayout = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.availability_layout, "field 'availabilityLayout'");
    target.availabilityView = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.availability_view, "field 'availabilityView'", RecyclerView.class);
    target.availabilityText = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.availability_text, "field 'availabilityText'", TextView.class);
    target.availabilityProgressBar = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.availability_progress_bar, "field 'availabilityProgressBar'");
    target.conflictText = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.conflict_text, "field 'conflictText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateReservationActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the activity holding no views from this hierarchy after
    // unbind.
    target.confirmChangesButton = null;
    target.originalCost = null;
    target.change = null;
    target.updatedCost = null;
    target.startLocation = null;
    target.endLocation = null;
    target.memoView = null;
    target.startDate = null;
    target.startTime = null;
    target.endDate = null;
    target.endTime = null;
    target.notice = null;
    target.noticeMessage = null;
    target.scroller = null;
    target.neverMindButton = null;
    target.vehicleImage = null;
    target.vehicleMakeAndModel = null;
    target.vehicleName = null;
    target.payment = null;
    target.availabilityLayout = null;
    target.availabilityView = null;
    target.availabilityText = null;
    target.availabilityProgressBar = null;
    target.conflictText = null;

    // Each anonymous listener captures target, so a view that keeps its listener would keep the
    // activity reachable; setting it to null breaks that link.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;

    // The base class unbinds last, the reverse of the constructor, where super bound first.
    super.unbind();
  }
}
