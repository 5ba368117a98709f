/*
 * Holds per-search state shared app-wide as a singleton: a random UUID search id, replaced on each
 * getNewSearchId call, and a count of searches before reserving that the session manager resets.
 */
package com.dranoza.dranoza.helpers

import com.dranoza.dranoza.shared.SessionManager
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchHelper @Inject constructor(sessionManager: SessionManager) {

    var searchId: String = makeUUID()
        private set
    var searchesBeforeReserve: Int = 0
        private set

    /**
     * Registered once at construction, so the count clears whenever SessionManager reports a new
     * session; the search id is kept.
     */
    init {
        sessionManager.setSessionChangedListener(object : SessionManager.SessionChangedListener {
            override fun newSession(sessionUUID: String) {
                clearSearchesBeforeReserveCount()
            }
        })
    }

    fun getNewSearchId(): String {
        searchId = makeUUID()
        return searchId
    }

    fun incrementSearchesBeforeReserveCount() {
        searchesBeforeReserve++
    }

    fun clearSearchesBeforeReserveCount() {
        searchesBeforeReserve = 0
    }

    private fun makeUUID(): String = UUID.randomUUID().toString()
}
