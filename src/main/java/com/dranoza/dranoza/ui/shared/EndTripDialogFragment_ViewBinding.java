/*
 * Wires the dialog layout to EndTripDialogFragment. The constructor looks up the views, assigns
 * the toolbar and parked fields, and routes clicks on the cancel and confirm buttons to the
 * fragment's handlers; unbind reverses all of this.
 */
package com.dranoza.dranoza.ui.shared;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.avancar.R;

public class EndTripDialogFragment_ViewBinding implements Unbinder {
    private EndTripDialogFragment target;

    private View endTripCancelView;
    private View endTripConfirmView;

    public EndTripDialogFragment_ViewBinding(final EndTripDialogFragment target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is absent from the source view, naming the
        // field or method in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.parkedView = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.parked_textview, "field 'parkedView'");
        endTripCancelView = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.end_trip_cancel, "method 'onCancelClick'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call the
        // handler twice.
        endTripCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCancelClick();
            }
        });

        endTripConfirmView = Utils.findRequiredView(source, com.dranoza.dranoza.R.id.end_trip_confirm, "method 'onConfirmClick'");
        endTripConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        EndTripDialogFragment target = this.target;
        // A second unbind call fails here because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.parkedView = null;

        endTripCancelView.setOnClickListener(null);
        endTripCancelView = null;
        endTripConfirmView.setOnClickListener(null);
        endTripConfirmView = null;
    }
}
