/*
 * Shared placeholder country and region values plus a fixed array of country codes.
 */
package com.dranoza.dranoza.helpers

var nullCountry = CountryDisplayNameData("", "", false)
var nullRegion = RegionDisplayNameData("", "", false)
val TOP_COUNTRY_CODES = arrayOf("us", "gb", "ca", "fr", "es", "tr", "tw")
