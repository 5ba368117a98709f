/*
 * Reuses the drive_problem layout to tell the user there is no active reservation, relabeling its
 * message and button from string resources. Tapping the button records a search action under the
 * drive tracking context. It then asks the host activity to show the search screen.
 */
package com.dranoza.dranoza.ui.drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.home.ShowSearchScreenListener;
import com.dranoza.dranoza.ui.shared.BaseFragment;

public class NoActiveReservationsFragment extends BaseFragment<ShowSearchScreenListener>
{
    @BindView(R.id.drive_problem_message_text) TextView driveProblemMessage;
    @BindView(R.id.drive_problem_button) TextView driveProblemButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.drive_problem, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Both texts are replaced on every resume, so whatever the shared layout declares is
        // always overwritten.
        driveProblemMessage.setText(getString(R.string.no_reservation_text));
        driveProblemButton.setText(getString(R.string.search_dranoza));
    }

    public static NoActiveReservationsFragment newInstance()
    {
        return new NoActiveReservationsFragment();
    }


    @OnClick(R.id.drive_problem_button) public void onSearchButtonClicked()
    {
        // The event is recorded before navigating, so it is logged for every tap that reaches this
        // handler.
        tracker.track(Tracker.TrackingContext.DRIVE, Tracker.TrackableAction.SEARCH_ACTION);
        getHostActivity().showSearchFragment();
    }
}
