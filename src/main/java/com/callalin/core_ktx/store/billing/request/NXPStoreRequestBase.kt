/*
 * Base for store billing requests: it fixes the base URL to the configured Store server and starts
 * with empty headers and no request values.
 */
package com.callalin.core_ktx.store.billing.request

import com.callalin.core.android.NXPApplicationConfigInterface
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core_ktx.core.networking.interfaces.NXPRequest

/**
 * @suppress
 */
sealed class NXPStoreRequestBase : NXPRequest {
    override val headers: Map<String, Any> = LinkedHashMap<String, Any>()
    /**
     * The URL is read from the config manager once, when each request object is built, so later
     * config changes do not reach existing requests.
     */
    override val baseUrl: String =
        NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Store)
    private val X_TOY_TICKET_HEADER_FIELD_NAME: String = "X-Toy-Ticket"
    private val CHARSET_HEADER_FIELD_VALUE: String = "UTF-8"
    private val CONTENT_TYPE_HEADER_FIELD_NAME: String = "Content-Type"
    private val CONTENT_TYPE_HEADER_FIELD_VALUE: String = "application/x-www-form-urlencoded"
    private val TIME_ZONE_UTC_HEADER_FIELD_NAME: String = "timeZone"
    override var requestValues: Map<String, Any>? = null

}
