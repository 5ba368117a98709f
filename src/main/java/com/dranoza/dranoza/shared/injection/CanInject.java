/*
 * Contract for objects able to fill the injectable members of a given target.
 */
package com.dranoza.dranoza.shared.injection;

public interface CanInject {
    void inject(Object injectionTarget);
}
