/*
 * Data-free marker object; receivers can only distinguish it by its type.
 */
package com.dranoza.dranoza.events.authentication;

public class AccountStatusRefreshRequest {
    public AccountStatusRefreshRequest() {

    }
}
