/*
 * Bundles two image ints, a string matcher and optional space positions.
 */
package com.dranoza.dranoza.helpers

data class CardData(val smallImage : Int, val largeImage: Int, val matchesFunction : (String) -> Boolean, val spacesIndex : IntArray? = null)
