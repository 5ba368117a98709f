/*
 * Starts photo capture in two steps. takePicture launches CameraTrampolineActivity with a file
 * name prefix, and that activity calls startCameraApp to open the system camera, which writes to a
 * prepared file Uri. Both steps first check canTakePicture, which needs a camera feature and a
 * resolvable image-capture intent. When the check fails, takePicture shows NoCameraDialog and
 * startCameraApp returns false.
 */
package com.dranoza.dranoza.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;

public class CameraHelper {
    /**
     * Message-only dialog with one affirmative button and no negative button; its handleAction
     * does nothing.
     */
    public static class NoCameraDialog extends BaseDialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setMessage(getString(R.string.no_camera));
            setAffirmative(R.string.dialog_ok);
            hideNegativeButton();
        }

        @Override
        protected void handleAction() {
        }
    }

    private final IntentHelper intentHelper;

    @Inject
    public CameraHelper(IntentHelper intentHelper) {
        this.intentHelper = intentHelper;
    }

    public void takePicture(FragmentActivity activity, int requestCode, String fileNamePrefix) {
        if (canTakePicture(activity)) {
            Intent intent = new Intent(activity, CameraTrampolineActivity.class);
            intent.putExtra(CameraTrampolineActivity.FILE_NAME_PREFIX_EXTRA, fileNamePrefix);
            // The caller receives the trampoline's result under its own requestCode, with the
            // image Uri as data and a rotation extra.
            activity.startActivityForResult(intent, requestCode);
        } else {
            showNoCameraDialog(activity);
        }
    }

    boolean startCameraApp(FragmentActivity activity, int requestCode, Uri fileUri) {
        if (canTakePicture(activity)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // EXTRA_OUTPUT makes the camera app write the full image to fileUri instead of
            // returning only a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            activity.startActivityForResult(takePictureIntent, requestCode);
            return true;
        } else {
            return false;
        }
    }

    public boolean canTakePicture(Activity activity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return isCameraPresent(activity) && intentHelper.isIntentSafe(takePictureIntent);
    }

    private boolean isCameraPresent(Context context) {
        return context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void showNoCameraDialog(FragmentActivity activity) {
        NoCameraDialog dialog = new NoCameraDialog();
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
