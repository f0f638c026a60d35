package com.zenvitec.entrypoint

import com.zenvitec.entrypoint.domain.model.EntryCategory
import com.zenvitec.entrypoint.domain.model.EntryPointGroup
import com.zenvitec.entrypoint.domain.model.EntryPointItem
import com.zenvitec.entrypoint.domain.model.EntryType
import com.zenvitec.entrypoint.domain.model.ExtraData
import com.zenvitec.entrypoint.domain.model.Landing
import com.zenvitec.entrypoint.domain.model.LandingType
import com.zenvitec.entrypoint.domain.model.isAdditionalParams
import com.zenvitec.entrypoint.presentation.EntryPointPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Entry points show and hide as their config (status, time window, do-not-show-today) says. */
@RunWith(RobolectricTestRunner::class)
class RewardsEntryPointTest {
    private val day = 24 * 60 * 60 * 1000L
    private val now = 1_800_000_000_000L

    private fun item(id: Int, status: Int = EntryPointItem.STATUS_ACTIVE, start: Long = now - day, end: Long = now + day, type: EntryType = EntryType.FAB, extra: Map<String, Any?>? = null) =
        EntryPointItem(id, 7L, "entry $id", "", EntryCategory.EXTERNAL, type, Landing("app://x", LandingType.DEEPLINK), Date(start), Date(end), status, id, extra?.let { ExtraData(it) })

    @After
    fun tearDown() {
        EntryPointItem.timeProvider = { System.currentTimeMillis() }
    }

    @Test
    fun groupShowsActiveEntriesInTheirWindowAndHidesDoNotShowTodayUntilNextDay() {
        EntryPointItem.timeProvider = { now }
        val group = EntryPointGroup(listOf(item(1), item(2, status = 0), item(3, end = now - 1)))
        assertTrue(group.canShow())
        assertEquals(listOf(1), group.entryPoints.filter { it.canShow() }.map { it.id })

        val preferences = EntryPointPreferences(RuntimeEnvironment.getApplication())
        preferences.doNotShowToday(1)
        val filtered = group.filterHiddenEntryPoints { preferences.isDoNotShow(it) }
        assertFalse(filtered.canShow())

        EntryPointItem.timeProvider = { now + day }
        // The next day the entry is back (still inside its window).
        assertFalse(preferences.isDoNotShow(1))
        assertTrue(group.filterHiddenEntryPoints { preferences.isDoNotShow(it) }.canShow())
        preferences.doNotShowToday(1)
        preferences.clearDoNotShowData()
        assertFalse(preferences.shouldDoNotShowToday(1))
    }

    @Test
    fun extraDataGivesEachTypeItsConfig() {
        val overlay = item(4, type = EntryType.NATIVE_OVERLAY, extra = mapOf("interval_sec" to 90.0, "filtered_revenue_types" to listOf("cpc")))
        val config = overlay.convertToNativeOverlayData()!!
        assertEquals(90, config.intervalSec)
        assertEquals(listOf("cpc"), config.filteredRevenueTypes)
        // Data of another type is not read as FAB data.
        assertNull(overlay.convertToFabData())

        val fab = item(5, extra = mapOf("message" to mapOf("text" to "hi", "text_color" to "#000000"), "additional_params" to true))
        assertEquals("hi", fab.convertToFabData()!!.message!!.text)
        assertTrue(fab.isAdditionalParams())
        assertFalse(item(6).isAdditionalParams())
    }
}
