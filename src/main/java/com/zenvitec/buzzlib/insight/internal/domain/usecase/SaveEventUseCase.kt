package com.zenvitec.buzzlib.insight.internal.domain.usecase

import com.zenvitec.buzzlib.insight.internal.data.model.event.Event
import com.zenvitec.buzzlib.insight.internal.domain.repository.EventsRepository

class SaveEventUseCase(
    private val repository: EventsRepository,
) {
    operator fun invoke(event: Event) {
        repository.saveEvent(event)
    }
}
