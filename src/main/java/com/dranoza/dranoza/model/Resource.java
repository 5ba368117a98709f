package com.dranoza.dranoza.model;

/**
 * A model object identified by the server's id.
 */
public abstract class Resource {

    protected final String id;

    protected Resource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
