/*
 * Holds the tokens, expiry and user id of a signed-in session as an immutable, persisted value.
 * Instances come only from AuthSessionBuilder, whose unset fields leave nulls and an expiry of 0.
 * copyWithUserId rebuilds the same tokens under a different user. INVALID_AUTH_SESSION is a shared
 * sentinel with empty tokens, zero expiry and a null user id.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.annotations.Persisted;

import java.io.Serializable;

import org.joda.time.DateTime;

@Persisted
public class AuthSession implements Serializable {

    public static final String NULL_USER_ID = null;
    private static final long INVALID_EXPIRY_IN_MILLIS = 0L;
    public static final AuthSession INVALID_AUTH_SESSION = createInvalidAuthSession();

    private final String accessToken;
    private final String refreshToken;
    private final String legacyToken;
    private final String tokenType;
    /**
     * Epoch milliseconds; getExpiry turns this into a DateTime only when asked.
     */
    private final long expiryInMillis;
    private final String userId;

    private AuthSession(AuthSessionBuilder builder) {
        this.accessToken = builder.accessToken;
        this.refreshToken = builder.refreshToken;
        this.legacyToken = builder.legacyToken;
        this.tokenType = builder.tokenType;
        this.expiryInMillis = builder.expiryInMillis;
        this.userId = builder.userId;
    }

    /**
     * The parameter shadows the field, so the copy takes the argument while every other value
     * comes from this session, which itself is left unchanged.
     */
    public AuthSession copyWithUserId(String userId) {
        return new AuthSession.AuthSessionBuilder()
                .accessToken(accessToken)
                .refreshToken(refreshToken)
                .legacyToken(legacyToken)
                .tokenType(tokenType)
                .expiryInMillis(expiryInMillis)
                .userId(userId).build();
    }

    public String getAccessToken() { return accessToken; }

    public String getRefreshToken() { return refreshToken; }

    public String getLegacyToken() { return legacyToken; }

    public String getTokenType() { return tokenType; }

    /**
     * Builds a fresh DateTime in the default time zone on each call; the invalid session's 0 maps
     * to the epoch instant.
     */
    public DateTime getExpiry() { return new DateTime(expiryInMillis); }

    public String getUserId() { return userId; }

    /**
     * Runs while INVALID_AUTH_SESSION is initialized, after the two constants declared above it
     * have been set.
     */
    private static AuthSession createInvalidAuthSession() {
        return new AuthSessionBuilder()
                .accessToken("")
                .refreshToken("")
                .legacyToken("")
                .tokenType("")
                .expiryInMillis(INVALID_EXPIRY_IN_MILLIS)
                .userId(NULL_USER_ID).build();
    }

    /**
     * Each setter returns the builder for chaining; build can be called more than once, each call
     * making a new session from the current values.
     */
    public static class AuthSessionBuilder {
        private String accessToken;
        private String refreshToken;
        private String legacyToken;
        private String tokenType;
        private long expiryInMillis;
        private String userId;

        public AuthSessionBuilder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public AuthSessionBuilder refreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public AuthSessionBuilder legacyToken(String legacyToken) {
            this.legacyToken = legacyToken;
            return this;
        }

        public AuthSessionBuilder tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        public AuthSessionBuilder expiryInMillis(long expiryInMillis) {
            this.expiryInMillis = expiryInMillis;
            return this;
        }

        public AuthSessionBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public AuthSession build() {
            return new AuthSession(this);
        }
    }
}
