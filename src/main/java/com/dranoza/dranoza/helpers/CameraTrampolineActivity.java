/*
 * Sits between a caller and the system camera. On first creation it reserves a shareable image
 * file Uri through ImageHelper and asks CameraHelper to open the camera app writing to it. On the
 * camera's result it returns that Uri plus its rotation, or deletes the file and returns FAIL.
 * imageUri is saved across recreation so that the result still refers to the same file.
 */
package com.dranoza.dranoza.helpers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dranoza.dranoza.ui.shared.BaseActivity;

import java.io.IOException;

import javax.inject.Inject;

public class CameraTrampolineActivity extends BaseActivity {

    private static final String IMAGE_URI_EXTRA = "IMAGE_URI_EXTRA";
    public static final String ROTATION_EXTRA = "ROTATION_EXTRA";
    public static final int CAMERA_TRAMPOLINE_REQUEST = 102;
    static final String FILE_NAME_PREFIX_EXTRA = "FILE_NAME_PREFIX_EXTRA";
    /**
     * -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can tell this activity's
     * failure apart from both standard codes.
     */
    public static final int FAIL = -2;


    @Inject
    CameraHelper cameraHelper;
    @Inject
    ImageFileHelper fileHelper;
    @Inject
    ImageHelper imageHelper;

    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity has no view; it only exists to delegate startActivityForResult
        // to the camera app and pass the result back
        if (savedInstanceState == null) {
            try {
                String fileNamePrefix = getIntent().getStringExtra(FILE_NAME_PREFIX_EXTRA);
                imageUri = imageHelper.getSharableImageFileUri(fileNamePrefix);
                if (!cameraHelper.startCameraApp(this, CAMERA_TRAMPOLINE_REQUEST, imageUri)) {
                    setResult(FAIL);
                    finish();
                }
            } catch (IOException e) {
                setResult(FAIL);
                finish();
            }
        } else {
            // After recreation the camera app is not started again; only the saved Uri is restored
            // for the pending result.
            imageUri = savedInstanceState.getParcelable(IMAGE_URI_EXTRA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(IMAGE_URI_EXTRA, imageUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_TRAMPOLINE_REQUEST) {
            if (resultCode == RESULT_OK) {
                Intent resultIntent = new Intent();
                resultIntent.setData(imageUri);

                try {
                    float orientation = imageHelper.getRotation(this, imageUri);
                    resultIntent.putExtra(ROTATION_EXTRA, orientation);
                } catch (IOException ignore) {
                }

                setResult(RESULT_OK, resultIntent);
            } else {
                // Any non-OK code, including the user cancelling, deletes the file reserved for
                // this capture.
                imageHelper.removeFile(imageUri);
                setResult(FAIL, null);
            }
            finish();
        }
    }
}
