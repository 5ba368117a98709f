package com.dranoza.dranoza.helpers

data class CountryDisplayNameData(override val code: String, override val fullName: String, override val showSeparatorBelow: Boolean): DisplayableArea, Comparable<CountryDisplayNameData> {

    /**
     * Same code compares equal. Otherwise the earlier entry in TOP_COUNTRY_CODES wins, listed
     * codes come before unlisted ones, and unlisted ones sort by fullName.
     */
    override fun compareTo(other: CountryDisplayNameData): Int {
        // See if they're the same country
        if (code == other.code) {
            return 0
        }

        // Display popular countries in a particular order, followed by rest in alpha order
        for (popularCountry in TOP_COUNTRY_CODES) {
            if (code == popularCountry) {
                return -1
            } else if (other.code == popularCountry) {
                return 1
            }
        }

        // Sort by name
        return fullName.compareTo(other.fullName)
    }

}
