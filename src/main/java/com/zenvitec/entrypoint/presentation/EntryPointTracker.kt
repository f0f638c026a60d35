package com.zenvitec.entrypoint.presentation

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.entrypoint.domain.model.EntryPointItem

/** The SDK's BI events of entry points that the app shows (external entries): views and clicks. */
internal object EntryPointTracker {
    private const val EVENT_TYPE = "external_entry"

    fun trackExternalEntryView(entryPointItem: EntryPointItem) {
        track("view", entryPointItem)
    }

    fun trackExternalEntryClick(entryPointItem: EntryPointItem) {
        track("click", entryPointItem)
    }

    private fun track(name: String, entryPointItem: EntryPointItem) {
        BenefitBI.trackEvent(
            null,
            EVENT_TYPE,
            name,
            mapOf(
                "entry_point_id" to entryPointItem.id,
                "entry_point_type" to entryPointItem.type.name.lowercase(),
                "entry_point_category" to entryPointItem.category.name.lowercase(),
            ),
        )
    }
}
