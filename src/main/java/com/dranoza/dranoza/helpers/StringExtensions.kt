/*
 * String checks for digits, length and empty or blank text.
 */
package com.dranoza.dranoza.helpers

/**
 * Empty input counts as just digits, because all() holds when there are no characters.
 */
fun String.isJustDigits(): Boolean = this.all { it.isDigit() }

fun String.isNotJustDigits() = !this.isJustDigits()

fun String.isTooShortForPaymentCardNumber() = this.length < 8

fun String.emptyStringToNull() = if (this.isEmpty()) null else this

fun isNotNullOrBlank(text: String?) = text != null && !text.isBlank()
