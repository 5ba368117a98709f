/*
 * Binds DriveRetryFragment's message TextView and routes debounced taps on drive_problem_button to
 * onRetryButtonClicked. The button is not stored on the fragment; it is kept only in
 * driveProblemButtonView so that unbind can detach its listener. unbind works once, and a second
 * call throws.
 */
package com.dranoza.dranoza.ui.drive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class DriveRetryFragment_ViewBinding implements Unbinder
{
    private DriveRetryFragment target;

    private View driveProblemButtonView;

    public DriveRetryFragment_ViewBinding(final DriveRetryFragment target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.drive_problem_message_text, "field 'driveProblemMessage'");
        target.driveProblemMessage = Utils.castView(view, R.id.drive_problem_message_text,
                "field 'driveProblemMessage'", TextView.class);
        // The description names only the method because the button has no field on the fragment.
        view = Utils.findRequiredView(source, R.id.drive_problem_button, "method 'onRetryButtonClicked'");
        driveProblemButtonView = view;
        // Captures the final constructor parameter target, so the listener would keep reaching the
        // fragment unless unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onRetryButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Nulls target before clearing anything else, so a repeated call fails the check without
        // side effects.
        DriveRetryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driveProblemMessage = null;

        driveProblemButtonView.setOnClickListener(null);
        driveProblemButtonView = null;
    }
}
