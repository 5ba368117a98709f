/*
 * Pairs a region code with the string resource id of its displayed name.
 */
package com.dranoza.dranoza.helpers

data class RegionNameData(val regionCode: String, val fullNameResourceId: Int)
