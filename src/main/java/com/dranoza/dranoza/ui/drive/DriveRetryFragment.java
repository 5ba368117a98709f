/*
 * Shows an error message supplied at creation and offers a retry button. Tapping the button asks
 * the host activity to retry the drive screen. The message travels in the arguments bundle from
 * newInstance to getMessage and is written into the view on every resume.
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
import com.dranoza.dranoza.ui.shared.BaseFragment;

public class DriveRetryFragment extends BaseFragment<DriveFragment.RetryDriveFragmentListener>
{
    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    @BindView(R.id.drive_problem_message_text) TextView driveProblemMessage;

    /**
     * Build the fragment through this factory: getMessage reads the arguments bundle without a
     * null check, so an instance created with the plain constructor has no bundle.
     */
    public static DriveRetryFragment newInstance(String message)
    {
        DriveRetryFragment driveRetryFragment = new DriveRetryFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        driveRetryFragment.setArguments(args);
        return driveRetryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.drive_problem, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.drive_problem_button) public void onRetryButtonClicked()
    {
        getHostActivity().retryDriveFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Setting the text here, rather than in onCreateView, refreshes it each time the fragment
        // returns to the foreground.
        driveProblemMessage.setText(getMessage());
    }

    private String getMessage()
    {
        Bundle args = getArguments();
        return args.getString(KEY_MESSAGE);
    }
}
