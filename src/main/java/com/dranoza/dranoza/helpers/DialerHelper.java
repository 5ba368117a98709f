/*
 * Opens the phone dialer for a number, or shows a dialog when the dial intent is refused. Both
 * startDialer overloads end in the two-argument one. That overload builds a tel: ACTION_DIAL
 * intent and starts it only if IntentHelper.isIntentSafe approves. Otherwise it hands
 * NoPhoneDialog its message through a Bundle keyed by TEL_URI.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;

public class DialerHelper {

    /**
     * Also serves as the Bundle key that NoPhoneDialog.onCreate reads its message back from.
     */
    public static final String TEL_URI = "tel:";

    @ForApplication
    @Inject Context context;
    @Inject IntentHelper intentHelper;

    /**
     * Dials the number held in R.string.dranoza_phone_number.
     */
    public boolean startDialer(FragmentManager fragmentManager) {
        return startDialer(context.getString(R.string.dranoza_phone_number), fragmentManager);
    }

    public boolean startDialer(String phoneNumber, FragmentManager fragmentManager) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(TEL_URI + phoneNumber));
        // Needed because the injected Context is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intentHelper.isIntentSafe(intent)) {
            context.startActivity(intent);
            return true;
        } else {
            NoPhoneDialog dialog = new NoPhoneDialog();
            dialog.setArguments(createArgsWithMessage(phoneNumber));
            dialog.show(fragmentManager, null);

            // False tells the caller the dialer did not open and the dialog was shown instead.
            return false;
        }
    }

    private Bundle createArgsWithMessage(String phoneNumber) {
        Bundle args = new Bundle();
        args.putString(TEL_URI, context.getString(R.string.whoa_there_dialer) + phoneNumber);
        return args;
    }

    public static class NoPhoneDialog extends BaseDialogFragment {

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setMessage(getArguments().getString(TEL_URI));
            setDismissive(R.string.dialog_ok);
        }

        @Override protected void handleAction() {}
    }
}
