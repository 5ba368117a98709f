/*
 * Models one JSON:API resource object: Gson maps its type, id, attributes and relationships keys
 * onto these fields, and subclasses choose the shapes of the attributes and relationships as A and
 * R. The no-argument constructor leaves every field unset, while the two-argument one sets id and
 * type and leaves attributes and relationships to the setters.
 */
package com.dranoza.dranoza.api.jsonapi;

import com.google.gson.annotations.SerializedName;

public abstract class Resource<A, R> {
    
    @SuppressWarnings("NullableProblems")
    @SerializedName("type")
    String type;

    @SuppressWarnings("NullableProblems")
    @SerializedName("id")
    String id;

    @SuppressWarnings("NullableProblems")
    @SerializedName("attributes")
    A attributes;

    @SuppressWarnings("NullableProblems")
    @SerializedName("relationships")
    R relationships;
    
    public Resource() { super(); }

    public Resource(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public void setAttributes(A attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public A getAttributes() {
        return attributes;
    }

    public void setRelationships(R relationships) {
        this.relationships = relationships;
    }
}
