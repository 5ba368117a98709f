/*
 * Builds a User-Agent value from a string resource; context and packageInfo are field-injected, so
 * getUserAgent needs an injected instance.
 */
package com.dranoza.dranoza.shared;

import android.content.Context;
import android.os.Build;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.PackageInfoHelper;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserAgentFactory {
	public static final String USER_AGENT = "User-Agent";

	@ForApplication
	@Inject Context context;

	@Inject PackageInfoHelper packageInfo;

	public String getUserAgent() {
		// The version name fills the first format argument and the Android release fills the
		// second.
		return context.getString(R.string.user_agent, packageInfo.versionName(), Build.VERSION.RELEASE);
	}
}
