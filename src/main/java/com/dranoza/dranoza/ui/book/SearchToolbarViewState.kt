/*
 * Search toolbar state: filter text may be null, and interactions stay disabled unless enabled.
 */
package com.dranoza.dranoza.ui.book

data class SearchToolbarViewState(val locationFilterText: String?, val interactionsEnabled: Boolean = false)
