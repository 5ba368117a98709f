/*
 * Connects LoginFragment to its inflated layout. The constructor looks up each required view by id
 * and stores the username, password and sign-in button on the fragment. It also attaches listeners
 * that forward editor actions, clicks and checkbox changes to the fragment's handlers. The view
 * references are kept so unbind can detach those listeners and null everything out, leaving no
 * view or fragment reachable from this object.
 */
package com.dranoza.dranoza.ui.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranoza.dranoza.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null target is how unbind detects a second call.
   */
  private LoginFragment target;

  private View passwordView;

  private View signInButtonView;

  private View showPasswordView;

  private View forgotPasswordButtonView;

  private View contractButtonView;

  private View privacyNoticeButtonView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers fail with the given description if the id is missing from the
    // layout, so every view looked up here must exist.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'password' and method 'passwordAction'");
    target.password = Utils.castView(view, R.id.password, "field 'password'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.passwordAction(textView, actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onSignInClick'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInButtonView = view;
    // Click handlers use DebouncingOnClickListener, so a second tap that arrives before the
    // listener is re-enabled is dropped instead of submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignInClick();
      }
    });
    // The show-password box is used only for its listener, so it gets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.show_password, "method 'onCheckedChanged'");
    showPasswordView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'forgotPassword'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_button, "method 'showContract'");
    contractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_notice_button, "method 'showPrivacyPolicy'");
    privacyNoticeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivacyPolicy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Unbinding twice throws, which LoginFragment avoids by clearing its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.signInButton = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    passwordView = null;
    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the fragment.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
    showPasswordView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    contractButtonView.setOnClickListener(null);
    contractButtonView = null;
    privacyNoticeButtonView.setOnClickListener(null);
    privacyNoticeButtonView = null;
  }
}
