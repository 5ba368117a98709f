/*
 * Username and password screen of the login flow. It checks that both fields are non-empty and
 * marks and focuses the first empty one. Otherwise it hides the keyboard, shows the loading
 * indicator and posts an AuthenticateUserRequest with the typed credentials. Views are bound in
 * createContentView and unbound in onDestroyView, so the view fields are usable only between those
 * two calls. Other buttons open the forgot-password page, the contract and the privacy policy in a
 * child fragment manager, and some record tracking events.
 */
package com.dranoza.dranoza.ui.account;

import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.events.authentication.AuthenticateUserFailedEvent;
import com.dranoza.dranoza.events.authentication.AuthenticateUserRequest;
import com.dranoza.dranoza.helpers.SoftKeyboardHelper;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.tracking.EventAttribute;
import com.dranoza.dranoza.tracking.Tracker;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import javax.inject.Inject;

public class LoginFragment extends LoginFlowFragment<BaseLoginActivity> {
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.sign_in_button)
    Button signInButton;

    @Inject
    WebRedirectHelper webRedirectHelper;
    @Inject
    SoftKeyboardHelper softKeyboardHelper;

    private Unbinder unbinder;

    /**
     * Hides the indicator that onSignInClick showed, so the form is usable again after a rejected
     * login.
     */
    @Subscribe
    public void onLoginFailure(AuthenticateUserFailedEvent ignored) {
        hideLoadingIndicator();
    }

    /**
     * Hides the indicator, then focuses the first empty field, username before password; with both
     * fields filled, focus goes to username.
     */
    public void setFocus() {
        hideLoadingIndicator();
        if (hasFieldErrors()) {
            setFieldFocus();
        } else if (userNameEmptyOrBothFieldsHaveValues()) {
                username.requestFocus();
            } else {
                password.requestFocus();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view= inflater.inflate(R.layout.fragment_login, container, false);
        // The Unbinder is kept so onDestroyView can release the views and listeners bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second call harmless, since unbind throws once its bindings are
        // cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnCheckedChanged(R.id.show_password)
    void onCheckedChanged(boolean isChecked) {
        // The selection is saved because swapping the transformation method can move the cursor;
        // restoring it keeps the cursor where the user left it.
        int selectionStart = password.getSelectionStart();
        int selectionEnd = password.getSelectionEnd();
        if (isChecked) {
            // Null shows the password as plain text; a PasswordTransformationMethod masks it
            // again.
            password.setTransformationMethod(null);
        } else {
            password.setTransformationMethod(new PasswordTransformationMethod());
        }
        password.setSelection(selectionStart, selectionEnd);
    }

    @OnEditorAction(R.id.password)
    boolean passwordAction(TextView view, int actionId) {
        // Only the Go action submits; returning false for other actions lets the default handling
        // run.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSignInClick();
            return true;
        }
        return false;
    }

    @OnClick(R.id.sign_in_button)
    void onSignInClick() {
        tracker.track(Tracker.TrackingContext.LOGIN_SCREEN, Tracker.TrackableAction.LOG_IN_BUTTON_ACTION);
        // Empty fields stop submission: an error is set on each empty field and focus moves to the
        // first one, username before password.
        if (hasFieldErrors()) {
            setErrors();
            setFieldFocus();
        } else {
            softKeyboardHelper.hideKeyboard(getView());
            showLoadingIndicator();
            post(new AuthenticateUserRequest(username.getText().toString(), password.getText().toString()));
        }
    }

    @OnClick(R.id.forgot_password_button)
    void forgotPassword() {
        // The reset page path is appended to the preferred_domain string resource.
        webRedirectHelper.openUrl(getString(R.string.preferred_domain) + "/register/forgot-password", getChildFragmentManager());
    }

    @OnClick(R.id.contract_button)
    void showContract() {
        tracker.track(Tracker.TrackingContext.INTRO_SCREEN, Tracker.TrackableAction.VIEW_CONTRACT_ACTION,
                EventAttribute.Attribute.getSOURCE_LOGIN());
        webRedirectHelper.openContract(getChildFragmentManager());
    }

    @OnClick(R.id.privacy_notice_button)
    void showPrivacyPolicy() {
        tracker.track(Tracker.TrackingContext.INTRO_SCREEN, Tracker.TrackableAction.VIEW_PRIVACY_POLICY_ACTION,
                EventAttribute.Attribute.getSOURCE_LOGIN());
        webRedirectHelper.openPrivacyPolicy(getChildFragmentManager());
    }

    private boolean userNameEmptyOrBothFieldsHaveValues() {
        // True when username is empty or password is filled; for example, username "a" with an
        // empty password gives false.
        return TextUtils.isEmpty(username.getText()) || !TextUtils.isEmpty(password.getText());
    }

    private void setErrors() {
        if (usernameHasError()) {
            username.setError(getString(R.string.username_required));
        }
        if (passwordHasError()) {
            password.setError(getString(R.string.password_required));
        }
    }

    private void setFieldFocus() {
        if (usernameHasError()) {
            username.requestFocus();
        } else if (passwordHasError()) {
            password.requestFocus();
        }
    }

    private boolean hasFieldErrors() {
        return usernameHasError() || passwordHasError();
    }

    private boolean usernameHasError() {
        return TextUtils.isEmpty(username.getText());
    }

    private boolean passwordHasError() {
        return TextUtils.isEmpty(password.getText());
    }

    private void checkDebug() {
        String usernameText = username.getText().toString();

        if ("@zipshake".equals(usernameText)) {
            ((BaseActivity) getActivity()).hearShake();
        } else if ("@t".equals(usernameText)) {
            username.setText("test_driver");
            password.setText("11111");
        }
    }
}
