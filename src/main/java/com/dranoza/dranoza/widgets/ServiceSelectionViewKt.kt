/*
 * Default sizes and margin shared with ServiceSelectionView.
 */
@file:JvmName("ServiceSelectionViewKt")

package com.dranoza.dranoza.widgets

internal const val DEFAULT_BUTTON_HEIGHT = 16

internal const val BUTTON_REDUCTION_DP = 16

internal const val DEFAULT_MARGIN = 0
