/*
 * Holds a country code string paired with an integer display-name resource.
 */
package com.dranoza.dranoza.helpers

data class CountryNameData(val countryCode: String, val displayNameResource: Int)
