/*
 * Supplies one shared SearchCriteria instance with every field at its default.
 */
@file:JvmName("SearchCriteriaKt")

package com.dranoza.dranoza.ui.search

private val NULL_SEARCH_CRITERIA = SearchCriteria()

fun nullSearchCriteria() = NULL_SEARCH_CRITERIA
