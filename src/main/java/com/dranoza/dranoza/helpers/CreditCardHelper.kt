package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.R
import com.dranoza.dranoza.model.PaymentData

/**
 * Keys are lowercase, so names match regardless of case. Unknown names fall back to the generic
 * image.
 */
fun getSmallCardImage(cardName: String): Int =
    cardsDataMap[cardName.toLowerCase()]?.smallImage ?: R.drawable.ic_card_generic_flat

fun getLargeCardImage(cardName: String): Int
        = cardsDataMap[cardName.toLowerCase()]?.largeImage ?: R.drawable.header_generic_dark

fun getLargeCardImageFromCardNumber(cardNumber: String): Int =
        getCardDataFromCardNumber(cardNumber)?.largeImage ?: R.drawable.header_generic_dark

/**
 * Only spaces are removed, so any other separator yields null. The first matching entry in
 * cardsDataMap order is returned.
 */
fun getCardDataFromCardNumber(cardNumber: String): CardData? {
    // Remove spaces, if any
    val number = cardNumber.filter { it != ' ' }

    // Guard clause - make sure it's all digits
    if (!number.isJustDigits()) {
        return null
    }

    // Check against card ranges
    return cardsDataMap.values.find { it.matchesFunction(number) }
}

fun getCardData(paymentData: PaymentData): CardData? {
    // A non-blank bankAccountName takes precedence over the card number. It must match a map key
    // after lowercasing, otherwise the result is null.
    return if (paymentData.bankAccountName.isBlank()) {
        getCardDataFromCardNumber(paymentData.cardNumber)
    } else {
        cardsDataMap[paymentData.bankAccountName.toLowerCase()]
    }
}

/**
 * Unlike card detection, spaces are not stripped here. Example: 79927398713 gives a Luhn sum of
 * 70, which passes.
 */
fun isValidCreditCardNumber(cardNumber: String): Boolean {
    // Guard clauses - make sure it's all digits, and has enough digits to be a proper card number
    if (cardNumber.isNotJustDigits() || cardNumber.isTooShortForPaymentCardNumber()) {
        return false
    }

    // Card Number is validated via the Luhn Algorithm
    var sum = 0
    var double = false

    for (c in cardNumber.reversed()) {
        // Double every second digit
        if (double) {
            // The guard ensures digits, so the doubled value is at most 18, which becomes 9.
            var doubleDigit = Character.getNumericValue(c) * 2
            // If over 9, subtract 9 from it
            if (doubleDigit > 9) {
                doubleDigit -= 9
            }
            sum += doubleDigit
        } else {
            // Other digit
            sum += Character.getNumericValue(c)
        }
        double = !double
    }

    // If it's evenly divisible by 10, it's the correct form for valid card number :)
    return (sum % 10) == 0;
}

private fun isVisa(cardNumber: String): Boolean {
    // Check for VISA
    // Check for 4 as the first digit
    return (cardNumber.startsWith('4'))
}

/* NOTE:
Two prefix ranges are treated as Mastercard:
    Range 1: 51 - 53
    Range 2: 2221–2720.
 */
private fun isMasterCard(cardNumber: String): Boolean {
    // Use the 2 digit prefix to check 1st range first
    if (cardNumber.length >= 2) {
        // toInt assumes digits, and getCardDataFromCardNumber checks that before any matcher runs.
        val twoDigitPrefix = cardNumber.substring(0, 2).toInt()
        if (twoDigitPrefix in 51..53) {
            return true
        }
    }

    // Now check the first 4 digits to see if in 2nd range
    if (cardNumber.length < 4) {
        return false
    }

    val firstFourDigits = cardNumber.substring(0, 4).toInt()
    if (firstFourDigits !in 2221..2720) {
        return false
    }

    // It's in range!
    return true
}

private fun isDinersClub(cardNumber: String): Boolean {
    /* NOTE:
    Diners Club / Carte Blanche card numbers are taken to start with
    2014, 2149, 36, 38 or 39, or with a three digit prefix from 300 to 305.
    */

    // Check for Diners Club / Carte Blanche
    if (cardNumber.startsWith("2014") || cardNumber.startsWith("2149")) {
        return true
    }

    // Two digit prefixes 36, 38 and 39
    if (cardNumber.startsWith("36") || cardNumber.startsWith("38") || cardNumber.startsWith("39")) {
        return true
    }

    // Well, now check for the Carte Blanche range
    if (cardNumber.length >= 3) {
        val threeDigitPrefix = cardNumber.substring(0, 3).toInt()
        if (threeDigitPrefix in 300..305) {
            return true
        }
    }

    return false
}

private fun isDiscover(cardNumber: String): Boolean {
    // Discover starts with 6011, 64 or 65
    return (cardNumber.startsWith("6011") || cardNumber.startsWith("64") || cardNumber.startsWith("65"))
}

/**
 * Kept in the map so Maestro names still resolve to images.
 */
private fun isMaestro(cardNumber: String): Boolean {
    // Maestro cards are never detected from the card number
    return false
}

private fun isAmex(cardNumber: String): Boolean {
    // Check for AMEX - either 34 or 37
    return (cardNumber.startsWith("34") || cardNumber.startsWith("37"))
}

val defaultCardNumberSpacing = intArrayOf(4, 8, 12)
private val amexCardNumberSpacing = intArrayOf(4, 10)

/**
 * Keys must stay lowercase to match the lowercased lookups. Entry order decides detection when
 * several matchers could match.
 */
private val cardsDataMap = mapOf(
    "mastercard" to CardData(R.drawable.ic_card_mastercard_flat, R.drawable.header_mastercard_dark, ::isMasterCard),
    "diner's club / carte blanche" to CardData(R.drawable.ic_card_dinersclub_flat, R.drawable.header_dinersclub_dark, ::isDinersClub),
    "visa" to CardData(R.drawable.ic_card_visa_flat, R.drawable.header_visa_dark, ::isVisa),
    "discover" to CardData(R.drawable.ic_card_discover_flat, R.drawable.header_discover_dark, ::isDiscover),
    "maestro" to CardData(R.drawable.ic_card_maestro_flat, R.drawable.header_generic_dark, ::isMaestro),
    "american express" to CardData(R.drawable.ic_card_americanexpress_flat, R.drawable.header_americanexpress_dark, ::isAmex, amexCardNumberSpacing)
)
