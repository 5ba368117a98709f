package com.dranoza.dranoza.events

/**
 * This indicates that a user switched accounts.
 */
class AccountSwitchedEvent
