/*
 * Data-free marker object; its type alone carries the meaning.
 */
package com.dranoza.dranoza.events;

public class CancelSuccess {
    public CancelSuccess() {

    }
}
