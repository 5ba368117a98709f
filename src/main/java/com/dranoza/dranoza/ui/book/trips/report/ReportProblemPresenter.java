/*
 * Contract between the report screen and its presenter. The view pushes in the trip, report type,
 * captured image and description, and receives back a view-state stream and an action that fires
 * when the report is saved.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.arch.lifecycle.LiveData;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.ui.mvp.MVPPresenter;
import com.dranoza.dranoza.ui.mvp.livedata.LiveAction;

public interface ReportProblemPresenter extends MVPPresenter {
    String PROBLEM_IMAGE_FILENAME_PREFIX = "vehicle_condition";

    LiveData<ReportProblemViewState> viewState();
    LiveAction confirmReportSavedAction();
    void setTrip(Trip trip);
    void setReportType(@NonNull ReportType reportType);
    void receivedImageUri(@NonNull Uri imageUri, final float rotationInDegrees);
    void onSubmit(@NonNull String problemDescription);
    void removeResizedImage();
}
