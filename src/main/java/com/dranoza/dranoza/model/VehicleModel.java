/*
 * Describes a vehicle model, built through Builder, and keeps notes per revision. The constructor
 * turns the builder's list of VehicleRevisionNotes into a map from revision id to notes and
 * remembers the last note in the list as the latest. It then validates that the id is non-empty,
 * that each text field is non-null and that the revision notes are present. Revision-specific and
 * latest notes are read back through getNotesForRevision.
 */
package com.dranoza.dranoza.model;

import com.dranoza.dranoza.shared.exceptions.InvalidInstantiationException;
import com.dranoza.dranoza.shared.helpers.CollectionsHelper;
import com.dranoza.dranoza.shared.helpers.Validator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleModel extends Resource {

    private final String goodToKnow;
    private final String makeDescription;
    private final String modelDescription;
    private final String imageURL;
    /**
     * Stays null when the builder got no notes list, which validate then refuses.
     */
    private Map<String, String> revisionNotes;
    private String latestNotes;

    public VehicleModel(final Builder builder) throws InvalidInstantiationException {
        super(builder.modelId);
        this.goodToKnow = builder.goodToKnow;
        this.makeDescription = builder.makeDescription;
        this.modelDescription = builder.modelDescription;
        this.imageURL = builder.imageURL;
        if (builder.vehicleRevisionNotes != null) {
            revisionNotes = new HashMap<>();
            // the last entry in the list becomes the latest notes
            for (VehicleRevisionNotes notes : builder.vehicleRevisionNotes) {
                latestNotes = notes.getModelNotes();
                revisionNotes.put(notes.getRevisionId(), notes.getModelNotes());
            }
        }
        // Runs after the map is built because it inspects revisionNotes; this.id comes from the
        // super call with the model id.
        validate();
    }

    @Override
    public String toString() {
        return getFullDescription();
    }

    public String getGoodToKnow() {
        return goodToKnow;
    }

    public String getModelDescription() {
        return modelDescription;
    }

    public String getMakeDescription() {
        return makeDescription;
    }

    /**
     * trim drops the joining space when one part is empty: make "" and model "Golf" give "Golf".
     */
    public String getFullDescription() {
        return (getMakeDescription() + " " + getModelDescription()).trim();
    }

    public String getImageUrl() {
        return imageURL;
    }

    /**
     * A null revision id selects the latest notes. An unknown id, or a note stored as null, gives
     * "". With the map above, "r1" gives "A", null gives "B" and "r9" gives "".
     */
    public String getNotesForRevision(final String revisionId) {
        final String notes = revisionId == null ? latestNotes : revisionNotes.get(revisionId);
        return notes == null ? "" : notes;
    }

    private void validate() throws InvalidInstantiationException {
        // The null check on revisionNotes comes before the empty-collection check, whose argument
        // calls entrySet() on the map.
        new Validator(this).checkForNullOrEmptyString(this.id, "ModelID")
                .checkForNull(this.goodToKnow, "Good to know")
                .checkForNull(this.modelDescription, "Model description")
                .checkForNull(this.makeDescription, "Make description")
                .checkForNull(this.imageURL, "Image URL")
                .checkForNull(this.revisionNotes, "Vehicle Revisions")
                .checkForNullOrEmptyCollection(this.revisionNotes.entrySet(), "Vehicle Revisions");
    }

    public static class Builder {

        private String modelId;
        private String goodToKnow;
        private String makeDescription;
        private String modelDescription;
        private String imageURL;
        private List<VehicleRevisionNotes> vehicleRevisionNotes;

        public Builder() {
        }

        public Builder modelId(final String modelId) {
            this.modelId = modelId;
            return this;
        }

        public Builder goodToKnow(final String goodToKnow) {
            this.goodToKnow = goodToKnow;
            return this;
        }

        public Builder makeDescription(final String makeDescription) {
            this.makeDescription = makeDescription;
            return this;
        }

        public Builder modelDescription(final String modelDescription) {
            this.modelDescription = modelDescription;
            return this;
        }

        public Builder imageURL(final String imageURL) {
            this.imageURL = imageURL;
            return this;
        }

        /**
         * The builder stores the list through CollectionsHelper.unmodifiableListCopy, not the
         * caller's reference.
         */
        public Builder notesList(final List<VehicleRevisionNotes> notesList) {
            this.vehicleRevisionNotes = CollectionsHelper.unmodifiableListCopy(notesList);
            return this;
        }

        /**
         * Can throw InvalidInstantiationException from validate, for example when notesList was
         * never called.
         */
        public VehicleModel create() throws InvalidInstantiationException {
            return new VehicleModel(this);
        }
    }
}
