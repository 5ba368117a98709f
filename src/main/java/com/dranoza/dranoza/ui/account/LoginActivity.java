/*
 * Login screen that inflates activity_login; when credentials are needed it focuses the embedded
 * LoginFragment, if present, instead of opening pre-registration as the base class does.
 */
package com.dranoza.dranoza.ui.account;

import android.os.Bundle;

import com.dranoza.dranoza.R;

public class LoginActivity extends BaseLoginActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.activity_login_title);
    setContentView(R.layout.activity_login);
  }

  public void needsUserNameAndPassword() {
    LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(
        R.id.login_fragment);
    if(loginFragment != null) {
      loginFragment.setFocus();
    }
  }
}
