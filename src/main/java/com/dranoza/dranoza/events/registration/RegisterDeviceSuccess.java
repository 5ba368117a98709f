/*
 * Success result of a device registration carrying a message that may be null.
 */
package com.dranoza.dranoza.events.registration;

import android.support.annotation.Nullable;

import com.dranoza.dranoza.helpers.TextHelper;

import java8.util.Optional;

public class RegisterDeviceSuccess {

    @Nullable
    private final String message;

    public RegisterDeviceSuccess(@Nullable String message) {
        this.message = message;
    }

    /**
     * Converts the nullable field through TextHelper.toOptional, so callers receive an Optional
     * rather than a raw null.
     */
    public Optional<String> getMessage() {
        return TextHelper.toOptional(message);
    }

}
