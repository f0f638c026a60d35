package com.zenvitec.buzzlib.insight.presentation

import com.zenvitec.buzzlib.insight.internal.data.model.event.Event
import com.zenvitec.buzzlib.insight.internal.domain.usecase.SaveEventUseCase

/**
 * Records one BI event; it is stored at once and sent with the next batch.
 */
class EventTracker(
    private val saveEventUseCase: SaveEventUseCase,
) {
    @JvmOverloads
    fun trackEvent(
        type: String,
        name: String,
        attributes: Map<String, Any>? = null,
        unitId: Long? = null,
    ) {
        saveEventUseCase(
            Event.Builder()
                .unitId(unitId)
                .type(type)
                .name(name)
                .attributes(attributes)
                .build(),
        )
    }
}
