/*
 * A dialog that cannot be cancelled asks the user to accept updated policies. newInstance stores
 * two URLs, either possibly null, in the fragment arguments. onAttach injects the bus, redirect
 * helper and tracker through the hosting context. onCreateDialog builds an AlertDialog whose
 * buttons post TermsAgreementRequest or UserRejectsTerms on the bus, so subscribers decide what
 * follows. The inflated panel's two links, bound by ButterKnife, log a tracking event and open the
 * matching stored URL, while onStart and onStop report to an application state monitor.
 */
package com.dranoza.dranoza.ui.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.squareup.otto.Bus;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.driver.TermsAgreementRequest;
import com.dranoza.dranoza.events.driver.UserRejectsTerms;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.shared.injection.CanInject;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;

import javax.inject.Inject;

@Instrumented
public class TermsDialog extends DialogFragment implements TraceFieldInterface {

  /**
   * Holds the trace passed to _nr_setTrace, the setter that TraceFieldInterface requires.
   */
  public Trace _nr_trace;

  @Override
  public void _nr_setTrace(Trace trace) {
    _nr_trace = trace;
  }

  @Inject Bus bus;

  @Inject WebRedirectHelper webRedirectHelper;

  @Inject Tracker tracker;

  /**
   * These argument keys are shared by newInstance and openUrl, so each link handler picks its URL
   * by passing the key.
   */
  private static final String MEMBER_AGREEMENT_URL_KEY = "MEMBER_AGREEMENT_URL_KEY";
  private static final String PRIVACY_NOTICE_URL_KEY = "PRIVACY_NOTICE_URL_KEY";

  @Override public void onAttach(Context context) {
    // The hosting Context must implement CanInject or the cast throws ClassCastException;
    // injecting here sets the fields before onCreateDialog or any link click uses them.
    super.onAttach(context);
    ((CanInject) context).inject(this);
  }

  /**
   * Either URL may be null and is stored as given.
   */
  public static TermsDialog newInstance(@Nullable final String memberAgreementUrl,
                                        @Nullable final String privacyNoticeUrl) {
    final TermsDialog dialogFragment = new TermsDialog();
    final Bundle bundle = new Bundle();

    bundle.putString(MEMBER_AGREEMENT_URL_KEY, memberAgreementUrl);
    bundle.putString(PRIVACY_NOTICE_URL_KEY, privacyNoticeUrl);

    dialogFragment.setArguments(bundle);
    return dialogFragment;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // With cancelable false, back presses and outside touches do not dismiss the dialog, so the
    // user has to press one of the two buttons.
    setCancelable(false);

    // The button lambdas read the bus through this alias when clicked, so they use the injected
    // instance.
    final TermsDialog dialog = this;
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Login_Dialog)
        .setTitle(R.string.policy_updates_dialog_title)
        .setPositiveButton(R.string.accept_policy_updates,
            (dialogInterface, which) -> dialog.bus.post(new TermsAgreementRequest()))
        .setNegativeButton(R.string.disagree_with_updated_policies,
            (dialogInterface, which) -> dialog.bus.post(new UserRejectsTerms()))
        .setView(inflatePanel())
        .create();

    // Once shown, make the dialog content focusable and give it focus.
    alertDialog.setOnShowListener(dialogInterface -> {
      // Looked up inside the show listener, so it runs only after the dialog has been shown.
      final View view = alertDialog.findViewById(android.R.id.content);
      view.setFocusable(true);
      view.setFocusableInTouchMode(true);
      view.requestFocus();
    });

    return alertDialog;
  }

  /**
   * Wired to R.id.contract_link by TermsDialog_ViewBinding; logs VIEW_CONTRACT_ACTION in the
   * INTRO_SCREEN context, with this dialog as the source, before opening the member agreement URL.
   */
  @OnClick(R.id.contract_link) public void openContractLink() {
    tracker.track(Tracker.TrackingContext.INTRO_SCREEN,
      Tracker.TrackableAction.VIEW_CONTRACT_ACTION, EventAttribute.Attribute.getSOURCE_AGREEMENT_AND_POLICY_DIALOG());

    openUrl(MEMBER_AGREEMENT_URL_KEY);
  }

  /**
   * Mirrors openContractLink for the privacy link, logging VIEW_PRIVACY_POLICY_ACTION and opening
   * the privacy notice URL.
   */
  @OnClick(R.id.privacy_link) public void openPrivacyLink() {
    tracker.track(Tracker.TrackingContext.INTRO_SCREEN,
      Tracker.TrackableAction.VIEW_PRIVACY_POLICY_ACTION, EventAttribute.Attribute.getSOURCE_AGREEMENT_AND_POLICY_DIALOG());
    openUrl(PRIVACY_NOTICE_URL_KEY);
  }

  private View inflatePanel() {
    final LayoutInflater inflater = getActivity().getLayoutInflater();
    // Inflated with no parent because setView makes the AlertDialog the panel's container.
    final View view = inflater.inflate(R.layout.dialog_terms, null);

    // Binding to this panel attaches the contract and privacy link click listeners to this
    // fragment's handlers.
    ButterKnife.bind(this, view);

    return view;
  }

  private void openUrl(@NonNull final String urlKey) {
    // The value can be null, since newInstance accepts null URLs; it is passed to the helper
    // unchanged.
    final String url = getArguments().getString(urlKey);
    webRedirectHelper.openUrl(url, getFragmentManager());
  }

  @Override public void onStart() {
    super.onStart();
    // Paired with activityStopped in onStop, so each start reported for this fragment is matched
    // by a stop.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override public void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
