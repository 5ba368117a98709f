/*
 * View binder for LocationHeader that fills its five view fields from the given root by id and, on
 * unbind, nulls them again. A missing id or a view of the wrong type makes the constructor fail,
 * and unbind may be called only once before it throws IllegalStateException.
 */
package com.dranoza.dranoza.ui.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class LocationHeader_ViewBinding implements Unbinder {
  private LocationHeader target;

  public LocationHeader_ViewBinding(LocationHeader target, View source) {
    this.target = target;

    // The gutter needs no cast because its field is a plain View.
    target.gutter = Utils.findRequiredView(source, R.id.gutter, "field 'gutter'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.locationDetailsContainer = Utils.findRequiredViewAsType(source, R.id.location_details_container, "field 'locationDetailsContainer'", LinearLayout.class);
    target.locationWalkingTimeView = Utils.findRequiredViewAsType(source, R.id.location_walking_time, "field 'locationWalkingTimeView'", TextView.class);
    target.locationDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.location_description, "field 'locationDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gutter = null;
    target.progressBar = null;
    target.locationDetailsContainer = null;
    target.locationWalkingTimeView = null;
    target.locationDescriptionTextView = null;
  }
}
