package com.dranoza.dranoza.ui.shared;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.dranoza.dranoza.R;

/**
 * Shown when location permission was denied for good: only the app's settings page can grant it
 * now, so the dialog offers to open that page.
 */
public class GoToSettingsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.go_to_settings_title)
                .setMessage(R.string.go_to_settings_message)
                .setPositiveButton(R.string.go_to_settings_button, (dialog, which) -> openAppSettings())
                .setNegativeButton(R.string.dialog_cancel_button, null)
                .create();
    }

    private void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null)));
    }
}
