package com.zenvitec.buzzlib.insight.internal.data.filter

/**
 * The event types that the BI server asked not to receive (its "event_type_filter"); events of
 * these types are neither stored nor sent.
 */
internal class EventFilter {
    @Volatile
    private var filteredTypes: Set<String> = emptySet()

    fun update(eventTypeFilter: List<String>?) {
        filteredTypes = eventTypeFilter?.toSet() ?: emptySet()
    }

    fun isFiltered(type: String?): Boolean = type != null && type in filteredTypes
}
