/*
 * Holds a user's first and last name, set through Builder, and joins them into a display name that
 * skips missing parts.
 */
package com.dranoza.dranoza.model;

public class UserDetails {

    private String firstName;
    private String lastName;

    private UserDetails() { }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Trace: "Ann" and "Lee" give "Ann Lee"; "Ann" and null give "Ann"; "" and "Lee" give "Lee";
     * both missing give "".
     */
    public String getFullNameForDisplay() {
        return isEmpty(firstName) ? isEmpty(lastName) ? "" : lastName :
               isEmpty(lastName)  ? firstName         : String.format("%s %s", firstName, lastName);
    }

    /**
     * Only null or zero length counts as empty, so a name of spaces is kept as given.
     */
    private boolean isEmpty(final String s) {
        return s == null || s.length() == 0;
    }

    public static class Builder {

        private String firstName;
        private String lastName;

        public Builder() {}

        public Builder firstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }
        
        /**
         * No validation: any field left unset is null in the result.
         */
        public UserDetails build() {
            UserDetails details = new UserDetails();
            details.firstName = firstName;
            details.lastName = lastName;
            return details;
        }
    }
}
