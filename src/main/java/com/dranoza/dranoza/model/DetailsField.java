package com.dranoza.dranoza.model;

import java.io.Serializable;

/**
 * One entry of a vehicle revision's details: what it is about and its text.
 */
public class DetailsField implements Serializable {

    private final DetailsFieldType type;
    private final String text;

    public DetailsField(DetailsFieldType type, String text) {
        this.type = type;
        this.text = text;
    }

    public DetailsFieldType getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
