package com.zenvitec.buzzbenefit.benefithub

import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opening the benefit hub, as a native ad's navigator does on a hub-bound click. */
@RunWith(RobolectricTestRunner::class)
class RewardsBenefitHubShowTest {
    @Test
    fun navigatorOpensTheHubScreenWithItsPageAndEntryPoint() {
        val app = RuntimeEnvironment.getApplication()
        val navigator = BuzzAdNavigator("feed-unit")
        navigator.entryPoint = EntryPoint(EntryPoint.Type.NATIVE_TO_HUB, "native-unit")
        navigator.open(app, BuzzBenefitHubConfig.Builder().routePath("/missions").queryParams(mapOf("tab" to "daily")).build())

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BuzzBenefitHub.HUB_ACTIVITY_CLASS, intent.component!!.className)
        val config = intent.getParcelableExtra<BuzzBenefitHubConfig>(BuzzBenefitHub.EXTRA_BENEFITHUB_CONFIG)!!
        assertEquals("/missions", config.routePath)
        assertEquals(mapOf("tab" to "daily"), config.queryParams)
        val entryPoint = intent.getParcelableExtra<EntryPoint>(BuzzBenefitHub.EXTRA_ENTRY_POINT)!!
        assertEquals(EntryPoint.Type.NATIVE_TO_HUB, entryPoint.type)
        assertEquals("native-unit", entryPoint.unitId)
    }
}
