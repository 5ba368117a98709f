package com.dranoza.dranoza.helpers

data class RegionDisplayNameData(
    override val code: String,
    override val fullName: String,
    override val showSeparatorBelow: Boolean
) : DisplayableArea, Comparable<RegionDisplayNameData> {
    override fun compareTo(other: RegionDisplayNameData): Int {
        // Prioritise letters over numbers (ie. XX, AA, 67, 81)
        return if (this.code[0].isDigit() && !other.code[0].isDigit()) {
            1
        } else if (!this.code[0].isDigit() && other.code[0].isDigit()) {
            -1
        } else {
            // When both codes start with letters (or both with digits), entries are ordered by
            // displayed name, not by code.
            fullName.compareTo(other.fullName)
        }
    }

}
