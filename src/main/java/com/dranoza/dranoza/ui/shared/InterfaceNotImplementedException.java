/*
 * An unchecked exception whose message names the class and the missing interface by simple name,
 * in the form "X does not implement Y".
 */
package com.dranoza.dranoza.ui.shared;

public class InterfaceNotImplementedException extends RuntimeException {

    public InterfaceNotImplementedException(Object obj, Class<?> intrface) {
        this(obj.getClass(), intrface);
    }

    public InterfaceNotImplementedException(Class<?> clazz, Class<?> intrface) {
        super(clazz.getSimpleName() + " does not implement " + intrface.getSimpleName());
    }
}
