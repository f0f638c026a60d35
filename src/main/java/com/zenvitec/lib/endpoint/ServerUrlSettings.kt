package com.zenvitec.lib.endpoint

/**
 * The SDK's server addresses. Every [ServerDomain] lies under one base address: the system
 * property "zenvitec.server.url" when set, else the local stand-in's default address; [setBaseUrl]
 * or [set] point them elsewhere.
 */
object ServerUrlSettings {
    const val BASE_URL_PROPERTY = "zenvitec.server.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:18080"

    data class ServerUrl(val url: String)

    private val overrides = HashMap<ServerDomain, String>()

    @Volatile
    private var baseUrl: String? = null

    @JvmStatic
    fun setBaseUrl(url: String?) {
        baseUrl = url?.trimEnd('/')
    }

    @JvmStatic
    fun set(domain: ServerDomain, url: String?) {
        synchronized(overrides) {
            if (url == null) overrides.remove(domain) else overrides[domain] = url.trimEnd('/')
        }
    }

    /**
     * The address of [domain], with [path] appended; no trailing slash.
     */
    @JvmStatic
    @JvmOverloads
    fun get(domain: ServerDomain, path: String = ""): ServerUrl {
        val url = synchronized(overrides) { overrides[domain] }
            ?: (base() + pathOf(domain))
        return ServerUrl(url + path)
    }

    private fun base(): String =
        baseUrl ?: System.getProperty(BASE_URL_PROPERTY)?.trimEnd('/') ?: DEFAULT_BASE_URL

    private fun pathOf(domain: ServerDomain): String = when (domain) {
        ServerDomain.BASE -> ""
        ServerDomain.INQUIRY -> "/inquiry"
        ServerDomain.BUZZSCREEN_BASE -> "/buzzscreen"
        ServerDomain.BOOSTER_API -> "/booster"
        ServerDomain.POINTHUB_API -> "/pointhub"
    }
}
