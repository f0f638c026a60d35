/*
 * Gson wire shape of one event with snake_case keys, where createdAt and attributes travel as
 * strings.
 */
package com.zenvitec.buzzlib.insight.internal.data.model.event

import com.google.gson.annotations.SerializedName

data class EventDto(
    @SerializedName("unit_id") val unitId: Long?,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("attributes") val attributes: String?,
    @SerializedName("event_id") val eventId: String?
)
