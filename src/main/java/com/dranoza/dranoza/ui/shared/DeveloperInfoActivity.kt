package com.dranoza.dranoza.ui.shared

/**
 * Key for the dev namespace visibility value; private to this file.
 */
private const val DEV_NAMESPACE_VISIBILITY_KEY = "devNamespaceVisibility"
