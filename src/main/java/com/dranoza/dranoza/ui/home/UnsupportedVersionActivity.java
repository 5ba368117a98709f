/*
 * Shows a screen telling the user to update the app, with a button that opens the store listing.
 * onCreate sets the title and layout and keeps the support action bar. onResume uses that action
 * bar to hide the up arrow each time the screen returns.
 */
package com.dranoza.dranoza.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.ui.shared.BaseActivity;

public class UnsupportedVersionActivity extends BaseActivity {
    private static final String INSTALL_APP_URL = "market://details?id=com.zc.android";
    ActionBar actionBar;

    @BindView(R.id.install_button) Button installButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.update_app));
        setContentView(R.layout.activity_unsupported_version);
        actionBar = getSupportActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @OnClick(R.id.install_button) void onInstall() {
        // The fixed market URI is opened with a view intent.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(INSTALL_APP_URL));
        startActivity(marketIntent);
    }
}
