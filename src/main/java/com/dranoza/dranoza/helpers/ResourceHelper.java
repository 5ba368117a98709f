/*
 * Resolves strings, colours, pixel dimensions and text appearance spans from the application
 * context's resources. A static method also turns a resource id into an android.resource URI.
 */
package com.dranoza.dranoza.helpers;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.style.TextAppearanceSpan;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.shared.annotations.ForApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ResourceHelper {

    private static final String DRANOZA_WTF = "ZIPFAIL";

    private static final String TRACKING_GENERIC_FAILURE = "Tracking generic failure";

    private final Context context;
    private final LogHelper logHelper;

    @Inject ResourceHelper(@ForApplication Context context, LogHelper logHelper) {
        this.context = context;
        this.logHelper = logHelper;
    }

    public static String getResourceUri(Context context, int resId) {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        return uri.toString();
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public String getString(int id, String... args) {
        // The cast passes the strings as the format-argument array itself, so %1$s takes args[0],
        // %2$s takes args[1], and so on.
        return context.getString(id, (Object[])args);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public int getPixelDimension(int id) {
        // getDimensionPixelSize rounds to whole pixels, e.g. 16dp at density 1.5 gives 24.
        return context.getResources().getDimensionPixelSize(id);
    }

    public String getGenericFailureMessage() {
        return getString(R.string.generic_failure_message);
    }

    TextAppearanceSpan getTextAppearance(int id) {
        return new TextAppearanceSpan(context, id);
    }
}
