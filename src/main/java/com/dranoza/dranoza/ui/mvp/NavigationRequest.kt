package com.dranoza.dranoza.ui.mvp

/**
 * Navigation requests are used by the POs to bubble up navigations
 * to the View elements that own them.
 */
open class NavigationRequest
