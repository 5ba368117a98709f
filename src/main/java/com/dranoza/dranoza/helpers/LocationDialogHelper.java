/*
 * Builds the app's OK/Cancel dialogs that send the user to a system settings screen, either the
 * location-source settings or the airplane-mode settings. Each public builder resolves its title
 * and message strings from the application context, picks a dialog subclass tied to one settings
 * action, and passes both to configureOkCancelDialog, which adds the shared button labels. When
 * the dialog's action runs, it starts an Intent for that subclass's settings action.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationDialogHelper {
    private final Context context;

    @Inject
    public LocationDialogHelper(@ForApplication Context context) {
        this.context = context;
    }

    public DialogFragment buildDisableAirplaneModeDialog() {
        String title = getString(R.string.car_search_airplane_mode_dialog_title);
        String message = getString(R.string.car_search_disable_airplane_mode);
        return configureOkCancelDialog(new AirplaneModeDialog(), title, message);
    }

    public DialogFragment buildLocationServicesDisabledDialog() {
        String title = getString(R.string.car_search_enable_location_services_dialog_title);
        String message = getString(R.string.car_search_enable_location_services);
        return configureOkCancelDialog(new LocationSourceDialog(), title, message);
    }

    public DialogFragment buildLocationServicesDisabledDialogForSuggestions() {
        String title = getString(R.string.car_search_enable_location_services_dialog_title);
        String message = getString(R.string.car_search_enable_location_services_suggestions);
        return configureOkCancelDialog(new LocationSourceDialog(), title, message);
    }

    /**
     * A true flag selects the message asking for high-accuracy location; LocationHelper passes
     * true when the GPS or network provider is already on.
     */
    public DialogFragment buildEnableLocationServicesDialog(boolean isActiveLocationServicesEnabled) {
        String title = context.getString(R.string.turn_on_location_services_dialog_title);
        String message = isActiveLocationServicesEnabled
            ? getString(R.string.on_demand_car_search_enable_high_accuracy_location_services)
            : getString(R.string.on_demand_car_search_enable_location_services);
        return configureOkCancelDialog(new LocationSourceDialog(), title, message);
    }

    /**
     * Changes the given dialog in place and returns that same instance, so every builder gets the
     * same OK and Cancel labels.
     */
    BaseDialogFragment configureOkCancelDialog(BaseDialogFragment dialog, String title, String message) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setAffirmative(R.string.dialog_ok);
        dialog.setDismissive(R.string.dialog_cancel_button);
        return dialog;
    }

    /**
     * Dialog fragments are recreated through a public no-argument constructor, so each settings
     * action is fixed in a subclass constructor rather than passed in by callers.
     */
    public static class LocationSourceDialog extends IntentActionDialog {
        public LocationSourceDialog() {
            super(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }

    public static class AirplaneModeDialog extends IntentActionDialog {
        public AirplaneModeDialog() {
            super(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        }
    }

    private abstract static class IntentActionDialog extends BaseDialogFragment {

        private final String intentAction;

        public IntentActionDialog(String intentAction) {
            this.intentAction = intentAction;
        }

        @Override
        protected void handleAction() {
            // Opens the settings screen named by intentAction from the hosting activity;
            // getActivity() must be non-null, so the dialog has to be attached when this runs.
            Intent intent = new Intent(intentAction);
            getActivity().startActivity(intent);
        }
    }

    private String getString(int resourceId) {
        return context.getString(resourceId);
    }

}
