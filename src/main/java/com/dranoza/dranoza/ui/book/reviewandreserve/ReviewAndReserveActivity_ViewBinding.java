/*
 * Wires a ReviewAndReserveActivity to its layout. The constructor finds each required child by
 * resource id and stores it in one of the activity's fields. Ten of those views also get click
 * listeners that forward to the activity's handler methods. The ten clickable views are kept in
 * this object as well, so that unbind can remove their listeners after it has nulled every bound
 * field on the activity. A lookup throws an exception naming the field when a view is missing or
 * has the wrong type, so the layout and these fields must stay in step.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;
import com.dranoza.dranoza.widgets.ScreenListItem;

public class ReviewAndReserveActivity_ViewBinding implements Unbinder {
  private ReviewAndReserveActivity target;

  /**
   * Each field like this holds one clickable view. unbind nulls the activity's own field before it
   * removes listeners, so this copy is what still reaches the view.
   */
  private View view2131296533;

  private View view2131296794;

  private View view2131296796;

  private View view2131296467;

  private View view2131296470;

  private View view2131296795;

  private View view2131296469;

  private View view2131296382;

  private View view2131296600;

  private View view2131296372;

  public ReviewAndReserveActivity_ViewBinding(ReviewAndReserveActivity target) {
    // Children are searched from the window's decor view, so the lookups only find them once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root view explicitly, so the activity can be bound against any view that holds its
   * layout. target is final because the anonymous listeners below capture it.
   */
  public ReviewAndReserveActivity_ViewBinding(final ReviewAndReserveActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the plain View from the lookup, so the same object
    // is both cast into the activity's field and given a listener.
    View view;
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicleImage, "field 'vehicleImage'", ImageView.class);
    target.vehicleMakeModel = Utils.findRequiredViewAsType(source, R.id.vehicleMakeModel, "field 'vehicleMakeModel'", TextView.class);
    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.vehicleName, "field 'vehicleName'", TextView.class);
    // The message names both the field and the handler, so a failed lookup tells which binding
    // broke.
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.heldUntil, "field 'heldUntil' and method 'onHeldUntilSelected'");
    target.heldUntil = Utils.castView(view, com.dranoza.dranoza.R.id.heldUntil, "field 'heldUntil'", ScreenListItem.class);
    view2131296533 = view;
    // Clicks are debounced. Once one fires, further debounced clicks are ignored until a runnable
    // posted to the view enables them again, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeldUntilSelected();
      }
    });
    // Only the container is bound here and it gets no listener; the date and time children below
    // have their own listeners.
    target.startsEndsDatePickers = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.startAndEndItems, "field 'startsEndsDatePickers'");
    view = Utils.findRequiredView(source, R.id.startDateItem, "field 'startDate' and method 'onStartDateSelected'");
    target.startDate = Utils.castView(view, R.id.startDateItem, "field 'startDate'", ScreenListItem.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDateSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeItem, "field 'startTime' and method 'onStartTimeSelected'");
    target.startTime = Utils.castView(view, R.id.startTimeItem, "field 'startTime'", ScreenListItem.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.endDateItem, "field 'endDate' and method 'onEndDateSelected'");
    target.endDate = Utils.castView(view, R.id.endDateItem, "field 'endDate'", ScreenListItem.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndDateSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeItem, "field 'endTime' and method 'onEndTimeSelected'");
    target.endTime = Utils.castView(view, R.id.endTimeItem, "field 'endTime'", ScreenListItem.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeSelected();
      }
    });
    // The pick-up and drop-off rows are bound under start and end names. Their clicks go to
    // onPickUpLocationSelected and onDropOffLocationSelected.
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.startLocationView, "field 'startLocation' and method 'onPickUpLocationSelected'");
    target.startLocation = Utils.castView(view, com.dranoza.dranoza.R.id.startLocationView, "field 'startLocation'", ScreenListItem.class);
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickUpLocationSelected();
      }
    });
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.endLocationView, "field 'endLocation' and method 'onDropOffLocationSelected'");
    target.endLocation = Utils.castView(view, com.dranoza.dranoza.R.id.endLocationView, "field 'endLocation'", ScreenListItem.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDropOffLocationSelected();
      }
    });
    // The bolt icon, like payment below, is a plain field with no click handler.
    target.vehicleBoltIcon = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.bolt, "field 'vehicleBoltIcon'");
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.cost, "field 'costView' and method 'onCostSelected'");
    target.costView = Utils.castView(view, com.dranoza.dranoza.R.id.cost, "field 'costView'", ScreenListItem.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCostSelected();
      }
    });
    target.payment = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.payment, "field 'payment'", ScreenListItem.class);
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.memo, "field 'memo' and method 'onMemoSelected'");
    target.memo = Utils.castView(view, com.dranoza.dranoza.R.id.memo, "field 'memo'", ScreenListItem.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemoSelected();
      }
    });
    // A tap on the confirm button calls onConfirmReservationSelected. Because of debouncing, a
    // rapid second tap does not reach it.
    view = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.confirm_reservation_button, "field 'confirmReservationButton' and method 'onConfirmReservationSelected'");
    target.confirmReservationButton = Utils.castView(view, com.dranoza.dranoza.R.id.confirm_reservation_button, "field 'confirmReservationButton'", Button.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmReservationSelected();
      }
    });
    // The loading overlay and the availability views from here to the end are display-only and get
    // no listeners.
    target.loadingView = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.loading_view, "field 'loadingView'", FrameLayout.class);
    target.availabilityLayout = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.availability_layout, "field 'availabilityLayout'");
    target.availabilityView = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.availability_view, "field 'availabilityView'", RecyclerView.class);
    target.availabilityText = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.availability_text, "field 'availabilityText'", TextView.class);
    target.conflictText = Utils.findRequiredViewAsType(source, com.dranoza.dranoza.R.id.conflict_text, "field 'conflictText'", TextView.class);
    target.availabilityProgressBar = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.availability_progress_bar, "field 'availabilityProgressBar'");
  }

  /**
   * Clears every reference the constructor took, so the activity and its views are no longer held
   * through this binding. After this call the activity's bound fields are null.
   */
  @Override
  public void unbind() {
    ReviewAndReserveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any later call to unbind fails at the check above.
    this.target = null;

    // Every field the constructor assigned is nulled here. A field added to the constructor needs
    // a matching line in this list.
    target.vehicleImage = null;
    target.vehicleMakeModel = null;
    target.vehicleName = null;
    target.heldUntil = null;
    target.startsEndsDatePickers = null;
    target.startDate = null;
    target.startTime = null;
    target.endDate = null;
    target.endTime = null;
    target.startLocation = null;
    target.endLocation = null;
    target.vehicleBoltIcon = null;
    target.costView = null;
    target.payment = null;
    target.memo = null;
    target.confirmReservationButton = null;
    target.loadingView = null;
    target.availabilityLayout = null;
    target.availabilityView = null;
    target.availabilityText = null;
    target.conflictText = null;
    target.availabilityProgressBar = null;

    // Listeners are removed through the stored views because each anonymous listener holds the
    // activity. Left in place, they would keep the activity reachable from the view tree.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
