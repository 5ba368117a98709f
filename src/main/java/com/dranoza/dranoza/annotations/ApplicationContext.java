/*
 * Marker annotation with no members and default retention, so it is not visible through reflection
 * at runtime.
 */
package com.dranoza.dranoza.annotations;

public @interface ApplicationContext {

}
