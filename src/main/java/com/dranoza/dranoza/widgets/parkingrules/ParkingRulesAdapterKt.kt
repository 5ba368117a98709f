/*
 * Holds the adapter's view-type codes, header and footer row counts, and footer click keys.
 */
package com.dranoza.dranoza.widgets.parkingrules

const val HEADER = 0
const val PARKING_RULE = 1
const val FOOTER = 2

const val FOOTER_OFFSET = 1
const val HEADER_OFFSET = 1

const val SHOW_FAQ = "show faq"
const val CALL_DRANOZA = "call dranoza"
