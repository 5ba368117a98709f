/*
 * Holds a region name and code, treating either one being empty as invalid, in which case
 * getValidCode returns null.
 */
package com.dranoza.dranoza.model

data class RegionData(val name: String = "", val code: String = "") {
    fun isInvalid() = name.isEmpty() || code.isEmpty()

    fun getValidCode() = if (!isInvalid()) code else null
}
