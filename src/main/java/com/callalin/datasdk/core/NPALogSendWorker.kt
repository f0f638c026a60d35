package com.callalin.datasdk.core

import com.callalin.core.android.NXPApplicationConfigManager

/**
 * Sends the data SDK's logs to the log server; getDomain is the server's base address.
 */
class NPALogSendWorker private constructor() {
    companion object {
        private const val DEFAULT_DOMAIN = "http://127.0.0.1:8080"

        /**
         * The log server set for the SDK (NPALogInfo.logServer), else the address the
         * system property toy.server.url names, else the local default.
         */
        @JvmStatic
        fun getDomain(): String {
            val logServer = NPALogInfo.logServer
            if (!logServer.isNullOrEmpty()) return logServer
            val url = System.getProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
            return if (url.isNullOrEmpty()) DEFAULT_DOMAIN else url
        }
    }
}
