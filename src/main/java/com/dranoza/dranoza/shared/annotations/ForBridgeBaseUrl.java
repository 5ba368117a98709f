package com.dranoza.dranoza.shared.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Used to qualify component dependencies that provide bridge's API base url.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForBridgeBaseUrl {
}
