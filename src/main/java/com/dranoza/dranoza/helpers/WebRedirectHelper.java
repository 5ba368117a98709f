/*
 * Opens the site's web pages and external URLs, either in a Custom Tab or through a plain
 * ACTION_VIEW intent. Every entry point builds a URL from string resources and reaches
 * openUrl(String, FragmentManager), or the Custom Tab variant that falls back to it. buildUri tags
 * URLs with a platform query parameter. When no app can handle the view intent, a NoBrowserDialog
 * is shown on the supplied FragmentManager instead.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;
import com.dranoza.dranoza.ui.shared.BaseDialogFragment;

import javax.inject.Inject;

public class WebRedirectHelper {

    /**
     * Injected by field; both must be set before any method runs, because every URL is built
     * through context.getString.
     */
    @ForApplication @Inject Context context;
    @Inject IntentHelper intentHelper;

    public void openActivateZipcardPage(FragmentManager fragmentManager) {
        openPageAtPath(fragmentManager, getString(R.string.activate_path));
    }

    public void openAccountPage(FragmentManager fragmentManager) {
        openPageAtPath(fragmentManager, getString(R.string.members_account_path));
    }

    public void openRegistrationPage(FragmentManager fragmentManager) {
        openPageAtPath(fragmentManager, getString(R.string.registration_path));
    }

    public void join(FragmentManager fragmentManager) {
        openUrl(getString(R.string.join_url), fragmentManager);
    }

    /**
     * The passed context launches the Custom Tab, while the URL itself is read through the
     * injected context.
     */
    public void openHelpPage(Context context, Boolean useCustomTab, CustomTabsSession session, FragmentManager fragmentManager) {
        openUrl(context, useCustomTab, session, fragmentManager, getString(R.string.help_centre_url));
    }

    public void openHomePage(FragmentManager fragmentManager) {
        openUrl(getString(R.string.home_page_url), fragmentManager);
    }

    public void openPrivacyPolicy(FragmentManager fragmentManager) {
        // The privacy URL resource is a format string whose placeholder is filled with
        // preferred_domain.
        openUrl(String.format(getString(R.string.privacy_policy_url), getString(R.string.preferred_domain)),
                fragmentManager);
    }

    public void openContract(FragmentManager fragmentManager) {
        // Fills two placeholders in order: first the domain, then the agreement variant.
        openUrl(String.format(getString(R.string.member_agreement_url), getString(R.string.preferred_domain),
                getString(R.string.agreement_variant)), fragmentManager);
    }

    public void openUrl(Context context, Boolean useCustomTab, CustomTabsSession session, FragmentManager fragmentManager, String url) {
        // useCustomTab is unboxed, so it must not be null.
        if (useCustomTab) {
            CustomTabsIntent intent = getCustomTabsIntent(context, session);
            // If no app can handle the Custom Tab intent, control falls through to the plain
            // browser path instead of failing.
            if (intentHelper.isIntentSafe(intent.intent)) {
                intent.launchUrl(context, buildUri(url));
                return;
            }
        }
        openUrl(url, fragmentManager);
    }

    public void openUrl(String url, FragmentManager fragmentManager) {
        Intent intent = new Intent(Intent.ACTION_VIEW, buildUri(url));
        // NEW_TASK is needed because the injected context used in startActivity is the application
        // Context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intentHelper.isIntentSafe(intent)) {
            context.startActivity(intent);
        } else {
            // Shown under the TAG key on the caller's FragmentManager, so that manager must be
            // able to commit a fragment at this point.
            new NoBrowserDialog().show(fragmentManager, TAG);
        }
    }

    private CustomTabsIntent getCustomTabsIntent(Context context, CustomTabsSession session) {
        // Builds a Custom Tab with the green toolbar, a back-arrow close icon and the page title
        // shown.
        return new CustomTabsIntent.Builder(session)
                .setToolbarColor(ContextCompat.getColor(context, R.color.medium_green))
                .setCloseButtonIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_arrow_back))
                .setShowTitle(true)
                .build();
    }

    private void openPageAtPath(FragmentManager fragmentManager, String path) {
        // The path resource is appended directly after the domain resource, so one of them must
        // supply the joining slash.
        String pageUrl = getString(R.string.preferred_domain) + path;
        openUrl(pageUrl, fragmentManager);
    }

    private Uri buildUri(String url) {
        Uri uri = Uri.parse(url);
        // URLs containing "support.dranoza" are left as they are. All others get platform=android
        // appended as a query parameter.
        if (! url.contains("support.dranoza")) {
            // appendQueryParameter keeps any existing query: a URL with query a=1 ends up with
            // a=1&platform=android.
            uri = uri.buildUpon().appendQueryParameter("platform", "android").build();
        }
        return uri;
    }

    public static final String TAG = "tag";

    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * A one-button notice telling the user that no browser is available.
     */
    public static class NoBrowserDialog extends BaseDialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setMessage(getString(R.string.whoa_there_browser));
            setAffirmative(R.string.dialog_ok);
            // With the negative button hidden, OK is the only choice, and handleAction performs no
            // extra work when it is chosen.
            hideNegativeButton();
        }

        @Override
        protected void handleAction() {    }
    }

}
