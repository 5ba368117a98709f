/*
 * Shows a non-cancelable dialog that explains why a driver's account status blocks them, built
 * from the Driver.Status passed to newInstance. Fields are injected through the host context in
 * onAttach, views are bound in onCreateDialog, and configureForSpecificProblem then sets the
 * description, the button label and the Runnable kept in problemResolution. A button click only
 * runs that Runnable. The toolbar's menu posts an AccountStatusRefreshRequest on the bus and
 * dismisses the dialog. onStart and onStop report to the application state monitor, and onStart
 * also records a screen view.
 */
package com.dranoza.dranoza.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.authentication.AccountStatusRefreshRequest;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.LoggingHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.model.Driver;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.EmptyRunnable;

import javax.inject.Inject;

@Instrumented
public class AccountProblemDialogFragment extends DialogFragment
    implements TraceFieldInterface {

  public Trace _nr_trace;

  @Override
  public void _nr_setTrace(Trace trace) {
    _nr_trace = trace;
  }

  /**
   * Filled by ButterKnife.bind in onCreateDialog, so these are null before the dialog is created
   * and after the binding is unbound.
   */
  @BindView(R.id.problem_description) TextView problemDescription;
  @BindView(R.id.resolve_problem_button) Button resolveProblemButton;
  @BindView(com.zc.avancar.R.id.toolbar) Toolbar toolbar;

  /**
   * Set by onAttach through the host's inject call; onCreateDialog and onStart use them, so they
   * rely on attach having run first.
   */
  @Inject WebRedirectHelper webRedirectHelper;
  @Inject LoggingHelper loggingHelper;
  @Inject DialerHelper dialerHelper;
  @Inject Bus bus;
  @Inject Tracker tracker;

  /**
   * Starts as the shared EmptyRunnable rather than null, so resolveProblem never dereferences null
   * even before a case installs its own action.
   */
  private Runnable problemResolution = EmptyRunnable.EMPTY_RUNNABLE;
  /**
   * Bundle key that newInstance writes the status under and onCreateDialog reads it back from.
   */
  private static final String ACCOUNT_STATUS = "ACCOUNT_STATUS";

  /**
   * The host context must implement CanInject; any other host makes this cast throw
   * ClassCastException.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    ((CanInject) context).inject(this);
  }

  @Override public void onStart() {
    ApplicationStateMonitor.getInstance().activityStarted();
    super.onStart();

    // Uses the runtime class, so a subclass would be reported under its own class.
    tracker.trackScreenView(this.getClass());
  }

  /**
   * The status travels in the arguments Bundle as a Serializable, so it is still there when the
   * framework recreates the fragment through its no-argument constructor.
   */
  public static AccountProblemDialogFragment newInstance(Driver.Status failedAccountStatus) {
    AccountProblemDialogFragment fragment = new AccountProblemDialogFragment();

    Bundle arguments = new Bundle();
    arguments.putSerializable(ACCOUNT_STATUS, failedAccountStatus);
    fragment.setArguments(arguments);

    return fragment;
  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    // Back press and outside touches no longer close the dialog; in this class only the toolbar
    // menu item calls dismiss.
    setCancelable(false);

    Dialog dialog = new Dialog(getActivity(), R.style.ToolbarTheme);

    dialog.setContentView(R.layout.dialog_account_problem);
    // The layout must be set before binding, because binding looks up the views inside the dialog.
    ButterKnife.bind(this, dialog);

    setupToolbar();
    // Runs after binding because every configure method writes to the bound views.
    configureForSpecificProblem((Driver.Status) getArguments().getSerializable(ACCOUNT_STATUS));

    return dialog;
  }

  @OnClick(R.id.resolve_problem_button) void resolveProblem() {
    problemResolution.run();
  }

  private void setupToolbar() {
    toolbar.setTitle(R.string.app_name);
    toolbar.inflateMenu(R.menu.refresh_menu);
    // Every item in the menu triggers the refresh request; returning true marks the click as
    // handled.
    toolbar.setOnMenuItemClickListener(item -> {
      bus.post(new AccountStatusRefreshRequest());
      dismiss();
      return true;
    });
  }

  /**
   * For example LICENSE_EXPIRED shows the license-expired text, labels the button as view account,
   * and a click opens the account page. Statuses with no case are logged as a RuntimeException and
   * then handled like UNKNOWN.
   */
  private void configureForSpecificProblem(Driver.Status driverStatus) {
    switch (driverStatus) {
      case APPLIED:
        configureForNoAvailableResolution(R.string.account_problem_applied);
        break;
      case LICENSE_EXPIRED:
        configureForOpenAccountPage(R.string.account_problem_license_expired);
        break;
      case DELINQUENT_ACCOUNT:
        configureForOpenAccountPage(R.string.account_problem_delinquent_account);
        break;
      case BILLING_EXPIRED:
        configureForOpenAccountPage(R.string.account_problem_billing_expired);
        break;
      case SIGNUP_INCOMPLETE:
        configureForOpenReservationsPage(R.string.account_problem_signup_incomplete,
            R.string.account_problem_cta_continue_registration_online);
        break;
      case ACCOUNT_INACTIVE:
        configureForOpenReservationsPage(R.string.account_problem_account_inactive,
            R.string.account_problem_cta_rejoin_online);
        break;
      case SUSPENDED:
        configureForNoAvailableResolution(R.string.account_problem_suspended);
        break;
      case REJECTED:
        configureForNoAvailableResolution(R.string.account_problem_rejected);
        break;
      case UNCONFIRMED_ZIPCARD:
        configureForActivateZipcard();
        break;
      case UNKNOWN:
        configureForCallDranoza(R.string.account_problem_unknown);
        break;
      default:
        String messageFromUnexpectedStatus = "Unexpected account status: " + driverStatus;
        loggingHelper.logException(new RuntimeException(messageFromUnexpectedStatus));
        configureForCallDranoza(R.string.account_problem_unknown);
        break;
    }
  }

  private void configureForCallDranoza(@StringRes int descriptionResource) {
    this.problemDescription.setText(descriptionResource);
    this.resolveProblemButton.setText(R.string.call_dranoza_message);
    problemResolution = () -> dialerHelper.startDialer(getFragmentManager());
  }

  private void configureForOpenAccountPage(@StringRes int descriptionResource) {
    this.problemDescription.setText(descriptionResource);
    this.resolveProblemButton.setText(R.string.account_problem_cta_view_account);
    problemResolution = () -> webRedirectHelper.openAccountPage(getFragmentManager());
  }

  /**
   * Both SIGNUP_INCOMPLETE and ACCOUNT_INACTIVE open the registration page; they differ only in
   * description and button text.
   */
  private void configureForOpenReservationsPage(@StringRes int descriptionResource,
      @StringRes int actionButtonResource) {
    this.problemDescription.setText(descriptionResource);
    this.resolveProblemButton.setText(actionButtonResource);
    problemResolution = () -> webRedirectHelper.openRegistrationPage(getFragmentManager());
  }

  private void configureForActivateZipcard() {
    this.problemDescription.setText(R.string.mailing_zipcard_message);
    this.resolveProblemButton.setText(R.string.account_problem_cta_activate_card);
    problemResolution = () -> webRedirectHelper.openActivateZipcardPage(getFragmentManager());
  }

  /**
   * Hides the button and leaves problemResolution as the empty Runnable, so these statuses offer
   * no action besides the toolbar refresh.
   */
  private void configureForNoAvailableResolution(int description) {
    this.problemDescription.setText(description);
    this.resolveProblemButton.setVisibility(View.GONE);
  }

  public void onStop() {
    super.onStop();
    // Mirrors onStart in reverse: the framework call runs first, then the monitor is told.
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
