/*
 * Runtime-retained DI qualifier that lets two bindings of the same type be told apart.
 */
package com.dranoza.dranoza.shared.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {
}
