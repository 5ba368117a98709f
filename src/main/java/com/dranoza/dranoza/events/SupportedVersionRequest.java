/*
 * Empty marker type; the request carries no parameters.
 */
package com.dranoza.dranoza.events;

public class SupportedVersionRequest {
}
