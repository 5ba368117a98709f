/*
 * Marks whether a value refers to a start or an end.
 */
package com.dranoza.dranoza.shared;

public enum StartOrEnd {
    START,
    END;
}
