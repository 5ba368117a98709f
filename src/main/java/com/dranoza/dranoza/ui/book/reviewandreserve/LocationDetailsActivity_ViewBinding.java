/*
 * Binds LocationDetailsActivity's four views and its send-to-maps click handler by looking up
 * required views in a source view, and clears them again on unbind. The one-argument constructor
 * uses the activity's decor view as the source.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class LocationDetailsActivity_ViewBinding implements Unbinder {
  private LocationDetailsActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view2131296766;

  public LocationDetailsActivity_ViewBinding(LocationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationDetailsActivity_ViewBinding(final LocationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the field's name in the message if the id is missing or the view has
    // another type.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.directions = Utils.findRequiredViewAsType(source, R.id.directions, "field 'directions'", TextView.class);
    target.thumbnailsContainer = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field 'thumbnailsContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.send_to_maps_button, "method 'onSendToMap'");
    view2131296766 = view;
    // Debouncing drops repeated clicks that arrive together, so onSendToMap is not run twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendToMap();
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.description = null;
    target.directions = null;
    target.thumbnailsContainer = null;

    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
