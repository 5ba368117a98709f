/*
 * Registration session id and token, held immutably.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;

public class RegistrationSession implements Serializable {

    private final String id;
    private final String token;

    public RegistrationSession(String id, String token) throws InvalidInstantiationException {
        this.id = id;
        this.token = token;

        // Runs after both fields are set; only the id must be non-null and non-empty, while the
        // token may be null or empty.
        new Validator(this).checkForNullOrEmptyString(id, "Session Id");
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
