/*
 * Callback for a host that receives a password string once one becomes available.
 */
package com.dranoza.dranoza.ui.drive;

public interface PasswordFragmentHost
{
    void onPasswordAvailable(String password);
}
