/*
 * Non-instantiable holder that hands callers the string resource id of the generic failure
 * message, which they resolve against a Context.
 */
package com.dranoza.dranoza.api.rest;

import com.dranoza.dranoza.R;

public class GenericFailure {

    private static final String DRANOZA_WTF = "ZIPFAIL";
    private static final String TRACKING_GENERIC_FAILURE = "Tracking generic failure";

    private GenericFailure() {
    }

    public static int getGenericFailureMessageId() {
        return R.string.generic_failure_message;
    }
}
