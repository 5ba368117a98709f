/*
 * Error record with a fixed key and detail text plus a status code that stays mutable.
 */
package com.dranoza.dranoza.model;

import java.io.Serializable;

public class ErrorDetail implements Serializable {

    private final String key;
    private final String detail;
    /**
     * Stays 0 when the two-argument constructor is used, until setStatus assigns it.
     */
    private int status;

    public ErrorDetail(String key, String detail) {
        this.key = key;
        this.detail = detail;
    }

    public ErrorDetail(int status, String key, String detail) {
        this(key, detail);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
