/*
 * Shows a dialog titled with a location name and a fixed accuracy message, and on the affirmative
 * button passes the stored position to the injected ExternalAppHelper's sendToMaps. The arguments
 * come from newInstance, injection happens in onAttach, and the title, message and button labels
 * set in onCreate are read by BaseDialogFragment.
 */
package com.dranoza.dranoza.ui.drive.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ExternalAppHelper;
import com.dranoza.dranoza.model.GeoPosition;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;

public class AddressInfoDialog extends BaseDialogFragment {

    private static final String BUNDLE_LOCATION_NAME = "BUNDLE_LOCATION_NAME";
    static final String BUNDLE_POSITION = "BUNDLE_POSITION";
    @Inject ExternalAppHelper externalAppHelper;

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first. The cast requires the host context to implement CanInject,
        // otherwise it throws ClassCastException, and it fills externalAppHelper before
        // handleAction can use it.
        super.onAttach(context);
        ((CanInject) context).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String locationName = getArguments().getString(BUNDLE_LOCATION_NAME);
        setMessage(getString(R.string.gps_accuracy_message));
        setTitle(locationName);
        setAffirmative(R.string.dialog_send_to_maps);
        setDismissive(R.string.dialog_got_it);
    }

    public static AddressInfoDialog newInstance(GeoPosition position, String locationName) {
        AddressInfoDialog fragment = new AddressInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_POSITION, position);
        args.putString(BUNDLE_LOCATION_NAME, locationName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void handleAction() {
        externalAppHelper.sendToMaps(getPosition());
    }

    /**
     * Needs the arguments bundle written by newInstance. It reads back the same GeoPosition that
     * was serialized there.
     */
    private GeoPosition getPosition() {
        return (GeoPosition) getArguments().getSerializable(BUNDLE_POSITION);
    }

}
