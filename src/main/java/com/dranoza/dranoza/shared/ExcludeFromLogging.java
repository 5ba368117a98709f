/*
 * Field marker kept at runtime, so reflective code can find the fields marked with it.
 */
package com.dranoza.dranoza.shared;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExcludeFromLogging {}
