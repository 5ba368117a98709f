package com.dranoza.dranoza.ui.account

/**
 * These are private top-level constants, so they are visible only within this file.
 */
private const val DISTANCE_DOWN_FOR_FOCUSED_INPUT_FIELD = 150
private const val REDACTED_CARD_NUMBER_LENGTH = 8
private const val BULLET = '\u2022'
