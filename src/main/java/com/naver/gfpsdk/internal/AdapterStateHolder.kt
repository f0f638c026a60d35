package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpError

/**
 * Records of the states an adapter went through, for the SDK's logs.
 */
object AdapterStateHolder {

    data class AdapterState(
        val state: String,
        val adapterName: String,
        val error: GfpError?,
        val timeMillis: Long
    )

    @JvmStatic
    @JvmOverloads
    fun createState(state: String, adapterName: String, error: GfpError? = null): AdapterState =
        AdapterState(state, adapterName, error, System.currentTimeMillis())
}

/**
 * Told of each state an adapter records.
 */
fun interface AdapterLogListener {
    fun onChangedAdapterState(adapterState: AdapterStateHolder.AdapterState)
}

/**
 * Keeps the last events of the SDK, to send along with an error report.
 */
object BreadcrumbLogger {
    private const val MAX = 50
    private val breadcrumbs = ArrayDeque<Pair<String, Map<String, Any?>>>()

    @JvmStatic
    fun log(name: String, attributes: Map<String, Any?>) {
        synchronized(breadcrumbs) {
            breadcrumbs.addLast(name to attributes)
            if (breadcrumbs.size > MAX) breadcrumbs.removeFirst()
        }
    }

    @JvmStatic
    fun getBreadcrumbs(): List<Pair<String, Map<String, Any?>>> = synchronized(breadcrumbs) { breadcrumbs.toList() }
}
