/*
 * Throwable emitted by FeaturesRepository on a features failure, with its optional reason.
 */
package com.dranoza.dranoza.ui.search

data class FeaturesError(val reason: String?) : Throwable()
