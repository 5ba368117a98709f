/*
 * Shared base for login screens. loginErrorOccurred turns a failed login event into either a short
 * message or a LoginProblemDialog whose affirmative button runs a stored action, which tracks the
 * cause and opens the dialer, or opens the home page for expired passwords. The latest dialog is
 * kept in loginProblemDialog and dismissed when the activity pauses. loginSucceeded opens the home
 * screen on a new task and closes this activity, while needsUserNameAndPassword hands off to
 * pre-registration.
 */
package com.dranoza.dranoza.ui.account;

import android.content.Intent;
import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.authentication.AuthenticateUserFailedEvent;
import com.dranoza.dranoza.helpers.DialerHelper;
import com.dranoza.dranoza.helpers.ResourceHelper;
import com.dranoza.dranoza.model.Trip;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.home.HomeActivity;
import com.dranoza.dranoza.ui.home.HomeActivityKt;
import com.dranoza.dranoza.ui.launch.PreRegActivity;
import com.dranoza.dranoza.ui.shared.BaseActivity;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;

public class BaseLoginActivity extends BaseActivity {
  private static final String LOGIN_PROBLEM_DIALOG_TAG = "LOGIN_PROBLEM_DIALOG_TAG";

  @Inject DialerHelper dialerHelper;
  @Inject ResourceHelper resourceHelper;

  /**
   * Holds only the most recently shown dialog; each show method replaces it.
   */
  LoginProblemDialog loginProblemDialog;

  @Override protected void onPause() {
    super.onPause();

    if(loginProblemDialog != null){
      loginProblemDialog.dismiss();
    }
  }

  /**
   * USER_DISABLED shows a dialog titled account disabled with a wait-to-call dismissive button;
   * INTERNAL_ERROR and UNEXPECTED_ERROR_CODE use the shorter overload, so they get a cancel button
   * and no title. Other errors show the server's reason, or a generic message when it is null.
   */
  public void loginErrorOccurred(AuthenticateUserFailedEvent loginErrorEvent) {
    switch(loginErrorEvent.getLoginError()) {
      case USER_INVALID:
        showMessage(getString(R.string.message_no_account_found));
        break;
      case PASSWORD_INVALID:
        showMessage(getString(R.string.message_check_your_password));
        break;
      case USER_DISABLED:
        showCallDranozaDialog(R.string.message_issue_with_account, this::userDisabledAction,
            R.string.dialog_wait_to_call, R.string.dialog_title_account_disabled);
        break;
      case INTERNAL_ERROR:
        showCallDranozaDialog(R.string.message_something_wrong_please_call,
            this::internalErrorAction);
        break;
      case PASSWORD_EXPIRED:
        showPasswordExpiredDialog();
        break;
      case UNEXPECTED_ERROR_CODE:
        showCallDranozaDialog(R.string.message_something_wrong_please_call,
            this::unexpectedErrorAction);
        break;
      default:
        showMessage(loginErrorEvent.getReason() == null ? resourceHelper.getGenericFailureMessage()
            : loginErrorEvent.getReason());
        break;
    }
  }

  public void loginSucceeded(Trip activeTrip) {
    tracker.track(Tracker.TrackingContext.INTRO_SCREEN, Tracker.TrackableAction.SUCCESSFUL_LOGIN);
    // Lands on DRIVE when there is an active trip and on RESERVE when it is null.
    HomeActivityKt.launchHomeAsNewTask(this, getTargetScreen(activeTrip), activeTrip);
    finish();
  }

  public void needsUserNameAndPassword() {
    // Copies every extra of the current intent onto the new one so they reach PreRegActivity.
    startActivity(new Intent(this, PreRegActivity.class).putExtras(getIntent()));
    finish();
  }

  private HomeActivity.TargetScreen getTargetScreen(Trip activeTrip) {
    return activeTrip == null ? HomeActivity.TargetScreen.RESERVE
        : HomeActivity.TargetScreen.DRIVE;
  }

  /**
   * The three call actions differ only in the tracked attribute, which records which error led to
   * the call.
   */
  private void userDisabledAction() {
    tracker.track(Tracker.TrackingContext.AUTHENTICATION, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
        EventAttribute.Attribute.getUSER_DISABLED());
    dialerHelper.startDialer(getSupportFragmentManager());
  }

  private void internalErrorAction() {
    tracker.track(Tracker.TrackingContext.AUTHENTICATION, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
        EventAttribute.Attribute.getSIGN_IN_INTERNAL_ERROR());
    dialerHelper.startDialer(getSupportFragmentManager());
  }

  private void unexpectedErrorAction() {
    tracker.track(Tracker.TrackingContext.AUTHENTICATION, Tracker.TrackableAction.CALL_DRANOZA_ACTION,
        EventAttribute.Attribute.getSIGN_IN_UNEXPECTED_ERROR());
    dialerHelper.startDialer(getSupportFragmentManager());
  }

  private void openHomePage() {
    webRedirectHelper.openHomePage(getSupportFragmentManager());
  }

  private void showCallDranozaDialog(int messageStringId, Runnable runnable) {
    // Title id 0 means no title, because LoginProblemDialog skips setTitle for 0.
    showCallDranozaDialog(messageStringId, runnable, R.string.dialog_cancel_button, 0);
  }

  private void showCallDranozaDialog(int messageStringId, Runnable runnable,
      int negativeButtonStringId, int titleStringId) {
    // Every dialog from this method uses the call button text for its affirmative button.
    loginProblemDialog = new LoginProblemDialog();

    loginProblemDialog.action = runnable;
    loginProblemDialog.messageStringId = messageStringId;
    loginProblemDialog.affirmativeButtonStringId = R.string.dialog_call_dranoza;
    loginProblemDialog.negativeButtonStringId = negativeButtonStringId;
    loginProblemDialog.titleStringId = titleStringId;
    loginProblemDialog.show(getSupportFragmentManager(), LOGIN_PROBLEM_DIALOG_TAG);
  }

  /**
   * Unlike the call dialogs, the affirmative button visits the website and the title stays 0, so
   * none is shown.
   */
  private void showPasswordExpiredDialog() {
    loginProblemDialog = new LoginProblemDialog();

    loginProblemDialog.action = this::openHomePage;
    loginProblemDialog.messageStringId = R.string.message_password_expired;
    loginProblemDialog.affirmativeButtonStringId = R.string.dialog_visit_website;
    loginProblemDialog.negativeButtonStringId = R.string.dialog_cancel_button;
    loginProblemDialog.show(getSupportFragmentManager(), LOGIN_PROBLEM_DIALOG_TAG);
  }

  /**
   * Its settings are plain fields that the activity assigns before show, and onCreate reads them
   * to build the title, message and buttons.
   */
  public static class LoginProblemDialog extends BaseDialogFragment {
    private Runnable action;
    private int messageStringId, negativeButtonStringId;
    private int affirmativeButtonStringId, titleStringId;

    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(titleStringId != 0) {
        setTitle(getString(titleStringId));
      }
      setMessage(getString(messageStringId));
      setAffirmative(affirmativeButtonStringId);
      setDismissive(negativeButtonStringId);
    }

    /**
     * Runs whatever Runnable the activity stored in action.
     */
    protected void handleAction() {
      action.run();
    }
  }
}
