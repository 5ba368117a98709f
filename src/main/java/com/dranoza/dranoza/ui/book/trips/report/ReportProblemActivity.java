/*
 * Screen where the user describes a problem with a trip's vehicle, can attach a photo, and submits
 * a report. The trip and the report type arrive as serializable intent extras, and onCreate hands
 * them to the presenter. Button clicks and the camera result are forwarded to the presenter. The
 * presenter pushes view states back through LiveData and fires an action once the report is saved,
 * which closes the screen with RESULT_OK. A text watcher keeps the submit button enabled only
 * while the description is non-empty.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.CameraHelper;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.helpers.SoftKeyboardHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.mvp.BaseView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

public class ReportProblemActivity extends BaseView<ReportProblemPresenter> {
    /**
     * Passed to the camera helper when a capture starts, and matched in onActivityResult to
     * recognise the photo result.
     */
    public static final int CAPTURE_PHOTO_REQUEST = 101;

    @Inject CameraHelper cameraHelper;
    @Inject ResourceHelper resourceHelper;
    @Inject ImageHelper imageHelper;
    /**
     * Returned by getPresenterProvider so the base view can obtain the presenter from it.
     */
    @Inject Provider<ReportProblemPresenter> presenterProvider;
    @Inject SoftKeyboardHelper softKeyboardHelper;

    @BindView(R.id.camera_fab) FloatingActionButton cameraFab;
    @BindView(R.id.thumbnail) ImageView imageView;
    @BindView(R.id.remove_button) ImageView removeButton;
    @BindView(R.id.loading_view) View loadingIndicator;
    @BindView(R.id.problem_description) EditText problemDescription;
    @BindView(R.id.submit_button) Button submitButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_a_problem);

        setTitle(R.string.activity_report_a_problem_title);

        // Devices where the helper reports that no picture can be taken never show the camera
        // button, so takePhoto is only reachable when capture is possible.
        if (!cameraHelper.canTakePicture(this)) {
            cameraFab.setVisibility(View.GONE);
        }

        Trip trip =
                (Trip) getIntent().getSerializableExtra("RESERVATION_TRIP_EXTRA");
        ReportType reportType =
                (ReportType) getIntent().getSerializableExtra("TICKET_TYPE_EXTRA");

        // These setters run on every onCreate, including after recreation, so the presenter always
        // holds the values from the current intent.
        presenter().setTrip(trip);
        presenter().setReportType(reportType);

        // LiveData delivers the latest view state once the activity is active. A recreated screen
        // therefore gets its thumbnail and loading indicator back without extra calls.
        addPresenterObservers();

        // The watcher only reacts to text changes, so until the first edit the submit button keeps
        // the enabled state set in the layout.
        problemDescription.addTextChangedListener(new ProblemDescriptionTextWatcher(submitButton));
    }

    @Override public void onBackPressed() {
        // Deletes any resized photo before leaving so its file is not left behind. The presenter
        // does nothing here when no image is held.
        removeImage();
        super.onBackPressed();
    }

    @OnClick(R.id.camera_fab) public void takePhoto() {
        cameraHelper.takePicture(this, CAPTURE_PHOTO_REQUEST, ReportProblemPresenter.PROBLEM_IMAGE_FILENAME_PREFIX);
    }

    @OnClick(R.id.remove_button) public void removeImage() {
        presenter().removeResizedImage();
    }

    @OnClick(R.id.submit_button) public void submitReport() {
        presenter().onSubmit(problemDescription.getText().toString());
    }

    @Override protected Provider<ReportProblemPresenter> getPresenterProvider() {
        return presenterProvider;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_PHOTO_REQUEST) {
            // A cancelled capture, or a result without a Uri, shows the no-image message instead.
            // Results for other request codes are ignored.
            if (resultCode == RESULT_OK && data.getData() != null) {
                // The rotation extra defaults to 0 degrees when the result does not carry it.
                presenter().receivedImageUri(
                        data.getData(),
                        data.getFloatExtra("ROTATION_EXTRA", 0f)
                );
            } else {
                takePhotoError();
            }
        }
    }

    private void addPresenterObservers() {
        presenter().viewState().observe(this, this::updateView);
        // reportSaved runs when the presenter calls this action after a ReportSuccess event.
        presenter().confirmReportSavedAction().observeAction(this, this::reportSaved);
    }

    /**
     * Hides the keyboard before finishing, and returns RESULT_OK to the activity that started this
     * one for a result.
     */
    private void reportSaved() {
        softKeyboardHelper.hideKeyboard(problemDescription);
        setResult(RESULT_OK);
        finish();
    }

    private void takePhotoError() {
        showMessage(resourceHelper.getString(R.string.no_image_captured));
    }

    private void showThumbnail(File imageFile) {
        // The thumbnail is loaded square, using the large button height for both width and height.
        final int imageSize = resourceHelper.getPixelDimension(R.dimen.button_large_height);
        imageHelper.loadImageFromFile(imageView, imageFile, imageSize, imageSize);
        imageView.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);
    }

    private void hideThumbnail() {
        imageView.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
    }

    private void updateView(ReportProblemViewState viewState) {
        // The thumbnail and the remove button are shown or hidden together, so removal is only
        // offered while an image exists.
        if (viewState.getShowThumbnail()) {
            showThumbnail(viewState.getImageFile());
        } else {
            hideThumbnail();
        }

        loadingIndicator.setVisibility(viewState.getShowLoading() ? View.VISIBLE : View.GONE);

        // Focus returns to the description whenever loading is off, for example after a failed
        // submit, so the user can edit the text right away.
        if (!viewState.getShowLoading()) {
            problemDescription.requestFocus();
        }
    }

    private static class ProblemDescriptionTextWatcher implements TextWatcher {
        private final Button submitButton;

        ProblemDescriptionTextWatcher(@NonNull Button submitButton) {
            this.submitButton = submitButton;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Unused
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unused
        }

        @Override public void afterTextChanged(Editable s) {
            // Any non-empty text enables the button. The presenter still checks the text again in
            // onSubmit.
            submitButton.setEnabled(s.length() != 0);
        }
    }
}
