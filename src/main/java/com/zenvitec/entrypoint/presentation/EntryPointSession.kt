package com.zenvitec.entrypoint.presentation

import android.content.Context
import android.view.ViewGroup
import com.zenvitec.buzzlib.logger.BuzzLog
import com.zenvitec.entrypoint.BuzzEntryPointType
import com.zenvitec.entrypoint.domain.model.EntryPointItem
import java.lang.ref.WeakReference

/**
 * One showing of an entry point kind in one container: a view is tracked once per entry point per
 * session, and showing it in another container starts a new session.
 */
internal class EntryPointSession(private val entryPointType: BuzzEntryPointType) {
    private var containerRef: WeakReference<ViewGroup>? = null
    private val viewedEntryPointIds = mutableSetOf<Int>()

    fun manageSession(context: Context, viewGroup: ViewGroup) {
        if (containerRef?.get() !== viewGroup) {
            BuzzLog.d("EntryPointSession", "new $entryPointType session in ${context.javaClass.simpleName}")
            containerRef = WeakReference(viewGroup)
            viewedEntryPointIds.clear()
        }
    }

    fun trackExternalEntryView(entryPointItem: EntryPointItem) {
        if (viewedEntryPointIds.add(entryPointItem.id)) {
            EntryPointTracker.trackExternalEntryView(entryPointItem)
        }
    }
}
