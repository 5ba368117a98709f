package com.dranoza.dranoza.events.authentication;

/**
 * Asks for a session for the user name and password typed into the login form.
 */
public class AuthenticateUserRequest {

    private final String username;
    private final String password;

    public AuthenticateUserRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
