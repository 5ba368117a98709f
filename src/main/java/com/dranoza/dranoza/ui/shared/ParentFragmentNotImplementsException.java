/*
 * A subtype of InterfaceNotImplementedException for a parent fragment that lacks an interface, so
 * handlers can catch either case; it inherits the message format unchanged.
 */
package com.dranoza.dranoza.ui.shared;

import android.support.v4.app.Fragment;

public class ParentFragmentNotImplementsException extends InterfaceNotImplementedException {

    public ParentFragmentNotImplementsException(Fragment parentFragment, Class<?> intrface) {
        super(parentFragment, intrface);
    }

    public ParentFragmentNotImplementsException(Class<? extends Fragment> clazz, Class<?> intrface) {
        super(clazz, intrface);
    }
}
