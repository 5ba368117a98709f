/*
 * Wires the three report buttons of VehicleReportActivity to its click handlers and later undoes
 * that wiring. The constructor looks up each button by id in the source view, keeps it in a field
 * and sets a debouncing listener that calls the matching activity method. unbind clears the
 * listeners and fields and then lets the BaseView binding clean up its own. The one-argument
 * constructor uses the window's decor view as source.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.mvp.BaseView_ViewBinding;

public class VehicleReportActivity_ViewBinding extends BaseView_ViewBinding {
    private VehicleReportActivity target;
    private View view2131296394;
    private View view2131296424;
    private View view2131296264;

    public VehicleReportActivity_ViewBinding(VehicleReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VehicleReportActivity_ViewBinding(final VehicleReportActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source view; the text names the
        // bound method for that error message.
        view = Utils.findRequiredView(source, R.id.damageButton, "method 'onClickDamageButton'");
        view2131296394 = view;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // posted, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDamageButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.dirtyButton, "method 'onClickDirtyButton'");
        view2131296424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickDirtyButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.accidentButton, "method 'onClickAccidentButton'");
        view2131296264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAccidentButton();
            }
        });
    }

    @Override
    public void unbind() {
        VehicleReportActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
        view2131296424.setOnClickListener(null);
        view2131296424 = null;
        view2131296264.setOnClickListener(null);
        view2131296264 = null;

        // The superclass unbinds last, after this class's views are released.
        super.unbind();
    }
}
