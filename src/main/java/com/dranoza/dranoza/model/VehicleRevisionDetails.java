/*
 * Pairs a vehicle revision id with an unmodifiable view of its detail fields, and refuses an empty
 * or null id.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VehicleRevisionDetails implements Serializable {

    private final String id;
    private final List<DetailsField> fields;

    public VehicleRevisionDetails(String id, List<DetailsField> fields) throws InvalidInstantiationException {
        this.id = id;
        // Wrapping comes before the id check, so a null fields list throws NullPointerException
        // before any id validation.
        this.fields = Collections.unmodifiableList(fields);
        new Validator(this).checkForNullOrEmptyString(id, "Id");
    }

    public String getId() {
        return id;
    }

    public List<DetailsField> getFields() {
        return fields;
    }
}
