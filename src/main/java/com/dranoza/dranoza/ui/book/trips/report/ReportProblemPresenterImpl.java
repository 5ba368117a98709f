/*
 * Holds the report state for the problem screen and turns it into view states. A captured photo is
 * resized and rotated into a new file, which replaces any earlier one. On submit, the description
 * is validated, loading is shown, and a report request with zero or one image file is posted; the
 * submission is then tracked. Success and failure come back as @Subscribe events, and success
 * deletes the image and fires the saved action. Every state change goes through updateView, which
 * rebuilds the whole view state from showLoading and resizedImageFile.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.report.ReportFailure;
import com.dranoza.dranoza.events.report.ReportRequest;
import com.dranoza.dranoza.events.report.ReportSuccess;
import com.dranoza.dranoza.helpers.ImageHelper;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BasePresenter;
import com.dranoza.dranoza.ui.mvp.BasePresenterTools;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.inject.Inject;

public class ReportProblemPresenterImpl extends BasePresenter implements ReportProblemPresenter {
    /**
     * Size limit and quality passed to transformAndSave for each captured photo.
     */
    static final int MAX_IMAGE_SIZE = 800;
    static final int QUALITY = 90;


    private final ImageHelper imageHelper;
    private final MutableLiveData<ReportProblemViewState> viewStateData =
            new MutableLiveData<>();
    private final LiveAction confirmReportSavedAction = new LiveAction();

    /**
     * Both fields feed every view state, and a non-null resizedImageFile is what makes the
     * thumbnail visible.
     */
    private boolean showLoading;
    private File resizedImageFile;

    private Trip trip;
    private ReportType reportType;

    @Inject
    public ReportProblemPresenterImpl(@NonNull BasePresenterTools presenterTools,
            @NonNull ImageHelper imageHelper) {
        super(presenterTools);
        this.imageHelper = imageHelper;
    }

    @Override public LiveData<ReportProblemViewState> viewState() {
        return viewStateData;
    }

    @Override public LiveAction confirmReportSavedAction() {
        return confirmReportSavedAction;
    }

    @Override public void receivedImageUri(@NonNull Uri imageUri, final float rotationInDegrees) {
        try {
            resizedImageFile = createTransformedImage(imageUri, rotationInDegrees);
            updateView();
        } catch (IOException ex) {
            // If the transform throws, the field keeps the null set by removeResizedImage. The old
            // image is then already deleted and the thumbnail already hidden.
            showMessage(R.string.no_image_captured);
        }
    }

    @Override public void onSubmit(@NonNull String problemDescription) {
        // An empty description clears any loading state and shows a prompt. Nothing is posted and
        // nothing is tracked.
        if (TextHelper.isEmpty(problemDescription)) {
            showLoading(false);
            showMessage(R.string.describe_problem);
        } else {
            showLoading(true);

            // The request carries an empty list when there is no photo and a one-element list when
            // there is one.
            if (resizedImageFile == null) {
                post(new ReportRequest(trip.getVehicle().getId(), problemDescription,
                        trip.reservationId(), reportType, Collections.emptyList()));
            } else {
                try {
                    post(new ReportRequest(trip.getVehicle().getId(), problemDescription,
                            trip.reservationId(), reportType,
                            Collections.singletonList(resizedImageFile)));
                } catch (Exception ex) {
                    showLoading(false);
                    showMessage(R.string.cannot_create_report);
                }
            }

            // Tracking runs right after posting, before the outcome is known. It therefore counts
            // every submission that passed the description check, including ones whose post threw.
            trackProblemSubmission();
        }
    }

    @Override public void setTrip(Trip trip) {
        this.trip = trip;
    }

    @Override public void setReportType(@NonNull ReportType reportType) {
        this.reportType = reportType;
    }

    @Override public void removeResizedImage() {
        // Without an image this returns at once, so repeated calls publish no extra view state.
        // The result of delete is ignored.
        if (resizedImageFile != null) {
            //noinspection ResultOfMethodCallIgnored
            resizedImageFile.delete();
            resizedImageFile = null;
            updateView();
        }
    }

    /**
     * Clears loading and shows the reason from the event. The image stays attached so the user can
     * submit again.
     */
    @Subscribe public void onReportFailure(ReportFailure failure) {
        showLoading(false);
        showMessage(failure.getReason());
    }

    /**
     * The image file is deleted before the action fires. The view then hides the keyboard and
     * finishes.
     */
    @Subscribe public void onReportSuccess(ReportSuccess success) {
        showLoading(false);
        removeResizedImage();
        confirmReportSavedAction.call();
    }

    private File createTransformedImage(@NonNull Uri capturedImageUri, final float rotationInDegrees)
            throws IOException {
        // Deletes the previous resized file first, so at most one resized image exists. This also
        // publishes a state without a thumbnail.
        removeResizedImage();
        File transformedFile =  imageHelper.transformAndSave(capturedImageUri, MAX_IMAGE_SIZE, rotationInDegrees,
                                                             QUALITY, ReportProblemPresenter.PROBLEM_IMAGE_FILENAME_PREFIX);
        // The original capture is removed only after the resized copy has been written. If
        // transformAndSave throws, this line is skipped.
        imageHelper.removeFile(capturedImageUri);
        return transformedFile;
    }

    private void trackProblemSubmission() {
        // For example, a DAMAGED report with a photo tracks the damage ticket attribute together
        // with the image-attached-yes attribute.
        track(Tracker.TrackingContext.REPORT_PROBLEM,
                Tracker.TrackableAction.REPORT_DAMAGE_SUBMISSION,
                reportType.getTrackingAttribute(),
                resizedImageFile == null ? EventAttribute.Attribute.getIMAGE_ATTACHED_NO() : EventAttribute.Attribute.getIMAGE_ATTACHED_YES());
    }

    private void showLoading(boolean show) {
        showLoading = show;
        updateView();
    }

    private void updateView() {
        boolean showThumbnail = resizedImageFile != null;
        // Each call sets a fresh state object. LiveData's setValue must be called on the main
        // thread.
        viewStateData.setValue(new ReportProblemViewState(showThumbnail, resizedImageFile, showLoading));
    }
}
