/*
 * Binds NoActiveReservationsFragment's message and button TextViews from the drive_problem layout.
 * It also routes debounced taps on the button to onSearchButtonClicked. The button view is stored
 * both on the fragment and in driveProblemButtonView, the latter only so that unbind can remove
 * the listener. unbind clears the fragment's two fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dranoza.dranoza.ui.drive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class NoActiveReservationsFragment_ViewBinding implements Unbinder
{
    private NoActiveReservationsFragment target;

    private View driveProblemButtonView;

    public NoActiveReservationsFragment_ViewBinding(final NoActiveReservationsFragment target,
                                                    View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.drive_problem_message_text, "field 'driveProblemMessage'");
        target.driveProblemMessage = Utils.castView(view, R.id.drive_problem_message_text,
                "field 'driveProblemMessage'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.drive_problem_button, "field 'driveProblemButton' and method 'onSearchButtonClicked'");
        target.driveProblemButton = Utils.castView(view, R.id.drive_problem_button,
                "field 'driveProblemButton'", TextView.class);
        driveProblemButtonView = view;
        // The listener captures the final constructor parameter, not the field, so it would keep
        // calling the fragment after unbind if unbind did not remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onSearchButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        NoActiveReservationsFragment target = this.target;
        // target is read and nulled first, so a repeated call fails here without touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.driveProblemMessage = null;
        target.driveProblemButton = null;

        // Detaching the listener drops the button's last link back to the fragment held by this
        // object.
        driveProblemButtonView.setOnClickListener(null);
        driveProblemButtonView = null;
    }
}
