package com.dranoza.dranoza.shared

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.support.customtabs.CustomTabsClient
import android.support.customtabs.CustomTabsServiceConnection
import android.support.customtabs.CustomTabsSession

import javax.inject.Inject

private const val CUSTOM_TABS_PACKAGE_NAME = "com.android.chrome"

class CustomTabsHelper @Inject constructor() {
    private var connection: CustomTabsServiceConnection? = null

    /**
     * Returns only whether binding started. The session arrives later through
     * sessionSetterFunction once the service connects, and may be null if newSession fails.
     * The caller releases the connection with unbind.
     */
    fun bindToSession(context: Context, prefetchUrl: String?, warmUpBrowser: Boolean = true,
                      sessionSetterFunction: (session: CustomTabsSession?) -> (Unit),
                      sessionClearFunction: () -> Unit): Boolean {
        var customTabsClient: CustomTabsClient? = null

        val bound = CustomTabsClient.bindCustomTabsService(context, CUSTOM_TABS_PACKAGE_NAME,
                object : CustomTabsServiceConnection() {
                    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                        customTabsClient = client
                        val session = customTabsClient?.newSession(null)
                        if (warmUpBrowser) client.warmup(0L)
                        // Prefetch is skipped when no URL is given or no session could be created.
                        if (prefetchUrl != null && session != null) {
                            session.mayLaunchUrl(Uri.parse(prefetchUrl), null, null)
                        }
                        sessionSetterFunction(session)
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        customTabsClient = null
                        // Tells the caller that the session it was given belongs to a lost
                        // connection.
                        sessionClearFunction()
                    }
                }.also { connection = it })
        return bound
    }

    /**
     * Releases the connection that bindToSession made on the same context. A failed bind is
     * released too, as the platform asks.
     */
    fun unbind(context: Context) {
        connection?.let { context.unbindService(it) }
        connection = null
    }
}
