/*
 * Hosts the pre-registration education fragment in a single-fragment layout and answers its two
 * callbacks. Sign in opens LoginActivity, and join hands the support fragment manager to the web
 * redirect helper.
 */
package com.dranoza.dranoza.ui.launch;

import android.content.Intent;
import android.os.Bundle;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.WebRedirectHelper;
import com.dranoza.dranoza.shared.FeatureSwitch;
import com.dranoza.dranoza.ui.account.LoginActivity;
import com.dranoza.dranoza.ui.shared.BaseActivity;

import javax.inject.Inject;

/**
 * Pre-registration activity displays a ViewPager of education slides giving the basic details of how the app works and an opportunity to join.
 */
public class PreRegActivity extends BaseActivity implements PreRegEducationFragment.EducationFragmentListener {
    public static final String PRE_REG = "PreRegEducationFragment";

    @Inject WebRedirectHelper redirectHelper;
    @Inject FeatureSwitch featureSwitch;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_with_single_fragment);
        // A null bundle means a first launch. On recreation the fragment manager restores the
        // fragment under the PRE_REG tag, so adding it again would stack a duplicate.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder,
                    new PreRegEducationFragment(), PRE_REG).commit();
        }
    }

    @Override
    public void startSignInFlow() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void startJoinOnWeb() {
        redirectHelper.join(getSupportFragmentManager());
    }
}
