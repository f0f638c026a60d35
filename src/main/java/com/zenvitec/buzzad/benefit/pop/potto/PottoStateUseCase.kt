package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * When the potto page was opened, per week: the toolbar's dot shows until the page is opened in
 * the current week (from the given day of the week on).
 */
class PottoStateUseCase(private val store: DataStore) {
    /** Forgets the opening of an earlier week. */
    fun resetPottoOpenInformationIfNeeded(weekOfYear: Int) {
        val openedWeek = store.get(KEY_OPENED_WEEK, Int::class.javaObjectType)
        if (openedWeek != null && openedWeek != weekOfYear) {
            store.delete(KEY_OPENED_WEEK)
        }
    }

    fun setPottoOpened(weekOfYear: Int) {
        store.set(KEY_OPENED_WEEK, weekOfYear)
    }

    /** True until the page was opened this week (the dot starts on Monday, Calendar.MONDAY). */
    fun shouldShowNotificationDot(dayOfWeek: Int): Boolean =
        store.get(KEY_OPENED_WEEK, Int::class.javaObjectType) == null && dayOfWeek != java.util.Calendar.SUNDAY

    private companion object {
        const val KEY_OPENED_WEEK = "potto-opened-week"
    }
}
