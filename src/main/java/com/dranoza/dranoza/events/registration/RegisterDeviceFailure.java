/*
 * Failure result of a device registration, pairing a reason text with a FailureState code.
 * FailureState is a source-retained IntDef, so its three constants are checked only by lint on
 * annotated parameters and returns. At runtime the stored value is a plain int and is not
 * range-checked.
 */
package com.dranoza.dranoza.events.registration;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterDeviceFailure {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FailureState.UNKNOWN, FailureState.RETRIES_REMAINING, FailureState.ACCOUNT_LOCKED })
    public @interface FailureState {
        int UNKNOWN = 0;
        int RETRIES_REMAINING = 1;
        int ACCOUNT_LOCKED = 2;
    }

    private final @FailureState int failureState;
    private final String reason;

    public RegisterDeviceFailure(@NonNull String reason, @RegisterDeviceFailure.FailureState int failureState) {
        this.reason = reason;
        this.failureState = failureState;
    }

    public String getReason() {
        return reason;
    }

    public @FailureState int getFailureState() {
        return failureState;
    }

}
