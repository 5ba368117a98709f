/*
 * Butter Knife view binding for ReportProblemActivity. The constructor looks up each annotated
 * view in the source view, assigns it to the activity's field, and wires the three click handlers;
 * unbind reverses that work. The one-argument constructor binds against the window's decor view,
 * so it needs the content view to be set first. The BaseView bindings are set up first through
 * super and released last.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.mvp.BaseView_ViewBinding;

public class ReportProblemActivity_ViewBinding extends BaseView_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private ReportProblemActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View cameraFabView;
  private View removeButtonView;
  private View submitButtonView;

  @UiThread
  public ReportProblemActivity_ViewBinding(ReportProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportProblemActivity_ViewBinding(final ReportProblemActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.camera_fab, "field 'cameraFab' and method 'takePhoto'");
    target.cameraFab = Utils.castView(view, R.id.camera_fab, "field 'cameraFab'", FloatingActionButton.class);
    cameraFabView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remove_button, "field 'removeButton' and method 'removeImage'");
    target.removeButton = Utils.castView(view, R.id.remove_button, "field 'removeButton'", ImageView.class);
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeImage();
      }
    });
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingIndicator'");
    target.problemDescription = Utils.findRequiredViewAsType(source, R.id.problem_description, "field 'problemDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'submitReport'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitReport();
      }
    });
  }

  @Override
  public void unbind() {
    ReportProblemActivity target = this.target;
    // A second call to unbind fails with this exception rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraFab = null;
    target.imageView = null;
    target.removeButton = null;
    target.loadingIndicator = null;
    target.problemDescription = null;
    target.submitButton = null;

    cameraFabView.setOnClickListener(null);
    cameraFabView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    // The superclass bindings are released after this class's own bindings.
    super.unbind();
  }
}
