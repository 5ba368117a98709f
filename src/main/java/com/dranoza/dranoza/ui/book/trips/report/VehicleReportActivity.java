/*
 * Screen offering three vehicle reports: damage, dirty and accident. Dirty clicks go straight to
 * the report-problem screen. Damage and accident clicks go through the presenter, which fires a
 * LiveAction that this activity observes from onCreate and answers by showing the safe-to-drive or
 * accident dialog. Those dialogs' callbacks open the problem screen, track the call or start the
 * dialer. When a damage or dirty report screen returns RESULT_OK, a saved dialog is shown whose
 * callback finishes the activity, and any open dialogs are dismissed in onPause.
 */
package com.dranoza.dranoza.ui.book.trips.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.AppNavigationHelper;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.mvp.BaseView;

import javax.inject.Inject;
import javax.inject.Provider;

import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_REPORT_DAMAGE;
import static com.dranoza.dranoza.helpers.AppNavigationHelperKt.REQUEST_REPORT_DIRTY;

public class VehicleReportActivity extends BaseView<VehicleReportPresenter> {

    @Inject Provider<VehicleReportPresenter> presenterProvider;
    @Inject DialerHelper dialerHelper;
    @Inject AppNavigationHelper appNavigationHelper;
    @Inject Tracker tracker;

    /**
     * Read from the launching intent's RESERVATION_TRIP_EXTRA and passed unchanged to the
     * report-problem screen; it is null if the extra is missing.
     */
    private Trip trip;
    /**
     * Dialog references are kept so repeated clicks can be ignored while one is still added, and
     * so onPause can dismiss them.
     */
    AccidentDialog accidentDialog;
    SafeToDriveDialog safeToDriveDialog;
    ReportSavedDialog reportSavedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trip = (Trip) getIntent().getSerializableExtra("RESERVATION_TRIP_EXTRA");

        setTitle(getString(R.string.activity_report_title));
        setContentView(R.layout.activity_vehicle_report);

        // Both observers must be registered here, because the click handlers only notify the
        // presenter and the dialogs are shown solely from these callbacks.
        presenter().actionReportAccident().observeAction(this, () -> {
            onReportAccident();
        });

        presenter().actionReportDamage().observeAction(this, () -> {
            onReportDamage();
        });        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this dismissal a dialog reopens only on a new click or, for the saved dialog, a
        // new result.
        dismissDialogs();
    }

    @OnClick(R.id.damageButton)
    public void onClickDamageButton() {
        presenter().onClickReportDamage();
    }

    @OnClick(R.id.dirtyButton)
    public void onClickDirtyButton() {
        // Dirty reports skip the presenter and any confirmation dialog.
        goToReportProblemActivity(ReportType.DIRTY);
    }

    @OnClick(R.id.accidentButton)
    public void onClickAccidentButton() {
        presenter().onClickReportAccident();
    }

    @Override
    protected Provider<VehicleReportPresenter> getPresenterProvider() {
        return presenterProvider;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isReportRequest(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {

                // Skips showing a second saved dialog while one is already added.
                if (reportSavedDialog != null && reportSavedDialog.isAdded()) {
                    return;
                }
                // Confirming the saved dialog finishes this activity.
                reportSavedDialog = ReportSavedDialog.newInstance(this::finish);
                reportSavedDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    void reportAccident() {
        // The call is tracked before the dialer is started.
        trackCallDranozaAction();
        callMemberServices();
    }

    void goToReportProblemActivity(ReportType reportType) {
        appNavigationHelper.goToReportProblemActivity(this, trip, reportType);
    }

    void callMemberServices() {
        dialerHelper.startDialer(getSupportFragmentManager());
    }

    private void trackCallDranozaAction() {
        tracker.track(Tracker.TrackingContext.REPORT_ACCIDENT, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
                EventAttribute.Attribute.getCALL_DRANOZA_ACCIDENT());
    }

    private void dismissDialogs() {
        if (accidentDialog != null) {
            accidentDialog.dismiss();
        }
        if (safeToDriveDialog != null) {
            safeToDriveDialog.dismiss();
        }
        if (reportSavedDialog != null) {
            reportSavedDialog.dismiss();
        }
    }

    private void onReportAccident() {
        // Returns early while an accident dialog is still added, so repeated clicks leave just one
        // dialog showing.
        if (accidentDialog != null && accidentDialog.isAdded()) {
            return;
        }

        accidentDialog = AccidentDialog.newInstance(this::reportAccident);
        accidentDialog.show(getSupportFragmentManager(), null);
    }

    private void onReportDamage() {
        if (safeToDriveDialog != null && safeToDriveDialog.isAdded()) {
            return;
        }

        // Yes opens the damage report screen; the negative button starts the dialer for member
        // services.
        safeToDriveDialog = SafeToDriveDialog.newInstance(
                ()-> goToReportProblemActivity(ReportType.DAMAGED),
                this::callMemberServices
        );

        // SafeToDriveDialog extends the platform DialogFragment, so it is shown through
        // getFragmentManager, while the other dialogs here use the support manager.
        safeToDriveDialog.show(getFragmentManager(), null);
    }

    // Request codes used when starting the report screens
    private boolean isReportRequest(int requestCode) {
        // Results for any other request code are ignored here, after the superclass has seen them.
        return requestCode == REQUEST_REPORT_DAMAGE
                || requestCode == REQUEST_REPORT_DIRTY;
    }
}
