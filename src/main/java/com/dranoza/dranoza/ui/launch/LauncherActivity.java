package com.dranoza.dranoza.ui.launch;

import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.account.BaseLoginActivity;
import com.dranoza.dranoza.ui.account.LoginFlowFragment;

/**
 * The app's start: runs the login flow (session, then driver and terms, then current trip) behind
 * a loading indicator. No session leads to pre-registration, a complete login to Home.
 */
public class LauncherActivity extends BaseLoginActivity {
    private static final String LOGIN_FLOW = "LoginFlowFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_single_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder,
                    new LoginFlowFragment<LauncherActivity>(), LOGIN_FLOW).commit();
        }
    }
}
