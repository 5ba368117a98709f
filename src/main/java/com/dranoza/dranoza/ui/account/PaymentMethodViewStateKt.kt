/*
 * Gives the view state two helpers: one picks the header card image and one decides whether the
 * billing country needs a region.
 */
@file:JvmName("PaymentMethodViewStateKt")

package com.dranoza.dranoza.ui.account

import com.dranoza.dranoza.helpers.getLargeCardImage
import com.dranoza.dranoza.helpers.getLargeCardImageFromCardNumber
import com.dranoza.dranoza.model.PaymentData

/**
 * A bankAccountName that is not blank takes precedence. Only when it is empty or whitespace is the
 * image derived from the card number.
 */
internal fun getHeaderImageResource(data: PaymentData): Int =
    if (!data.bankAccountName.isBlank()) {
        getLargeCardImage(data.bankAccountName)
    } else {
        getLargeCardImageFromCardNumber(data.cardNumber)
    }

// Only US and Canadian addresses need a region.
internal fun PaymentData.regionRequired(): Boolean =
    country == "us" || country == "ca"
