package com.zenvitec.buzzad.benefit.nativead.domain

import com.zenvitec.buzzad.benefit.core.ad.domain.model.PriorityContentClickEvent

/** Keeps when the user last closed the native overlay and what they last did with it. */
interface NativeOverlayRepository {
    /** 0 when the overlay was never closed. */
    fun loadLastClosedTimestamp(): Long

    fun saveLastClosedTimestamp(timestamp: Long)

    fun loadLastClickEvent(): PriorityContentClickEvent?

    fun saveLastClickEvent(event: PriorityContentClickEvent)
}
