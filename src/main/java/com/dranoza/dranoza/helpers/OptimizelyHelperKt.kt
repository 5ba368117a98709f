/*
 * Log tag and experiment key shared by OptimizelyHelper.
 */
@file:JvmName("OptimizelyHelperKt")

package com.dranoza.dranoza.helpers

internal val TAG = OptimizelyHelper::class.java.simpleName

internal const val SHOW_HIDE_CARDS_EXPERIMENT_NAME = "show_hide_cards"
