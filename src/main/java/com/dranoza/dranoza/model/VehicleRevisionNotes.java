/*
 * Pairs a revision id with its model notes text; VehicleModel reads these pairs to build its notes
 * map.
 */
package com.dranoza.dranoza.model;

public class VehicleRevisionNotes {

    private String revisionId;
    private String modelNotes;

    public VehicleRevisionNotes(final String revisionId, final String modelNotes) {
        this.revisionId = revisionId;
        this.modelNotes = modelNotes;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public String getModelNotes() {
        return modelNotes;
    }
}
