/*
 * Wraps one page of API results; the list given to the constructor, even null, replaces the empty
 * default.
 */
package com.dranoza.dranoza.api.rest;

import java.util.Collections;
import java.util.List;

public class PagedResponse<T> {

    private List<T> objects = Collections.emptyList();

    public PagedResponse(List<T> objects) {
        this.objects = objects;
    }

    public List<T> getObjects() {
        return objects;
    }
}
