/*
 * Bundle keys that NoResultsDialog uses to pass its title and message ids.
 */
@file:JvmName("NoResultsDialogKt")

package com.dranoza.dranoza.ui.drive.dialogs

const val BUNDLE_TITLE = "BUNDLE_TITLE"
const val BUNDLE_MESSAGE = "BUNDLE_MESSAGE"
