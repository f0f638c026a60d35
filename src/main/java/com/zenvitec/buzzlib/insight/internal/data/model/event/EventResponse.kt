/*
 * Gson model of a response listing event types under event_type_filter.
 */
package com.zenvitec.buzzlib.insight.internal.data.model.event

import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("event_type_filter") val eventTypeFilter: List<String>
)
