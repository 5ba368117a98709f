package com.dranoza.dranoza.api.providers.authentication;

/**
 * A Login error code returned from the server.
 *
 * Note: please update this class if the server introduces additional error types
 */
public enum LoginError {
    /**
     * Codes are matched by exact string equality against the server's extended error code, in
     * declaration order, so each code must stay unique.
     */
    USER_INVALID("error_user_invalid"),
    PASSWORD_INVALID("error_password_invalid"),
    USER_DISABLED("error_user_disabled"),
    PASSWORD_EXPIRED("error_password_expired"),
    INTERNAL_ERROR("error_internal"),
    /**
     * The app assigns these two itself: UNEXPECTED_ERROR_CODE when no code matches, and
     * UNKNOWN_ERROR when there is no error body.
     */
    UNEXPECTED_ERROR_CODE("error_unexpected_code"),
    UNKNOWN_ERROR("error_unknown");

    private final String errorCode;

    LoginError(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
