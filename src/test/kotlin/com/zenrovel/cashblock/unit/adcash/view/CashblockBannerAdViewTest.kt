package com.zenrovel.cashblock.unit.adcash.view

import android.app.Activity
import android.os.Looper
import com.callalin.WaitDeadline
import com.zenrovel.adcash.ADCashSDK
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.server.ADCashServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The cash box's banner slot filled by the ADCash loader from the stand-in ad server.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockBannerAdViewTest {
    private lateinit var server: ADCashServerStandIn

    @Before
    fun setUp() {
        server = ADCashServerStandIn.start()
        ADCashSettings.serverUrl = server.baseUrl()
        ADCashSettings.isVerified = true
        ADCashSDK.Builder(RuntimeEnvironment.getApplication(), "app-1", "secret-1").build()
    }

    @After
    fun tearDown() = server.close()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun placementFillsTheSlotAndDestroyEmptiesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerAdView(activity)
        banner.requestAd()
        assertEquals(0, banner.childCount)

        banner.setPlacementId("banner.fill")
        banner.requestAd()
        idleUntil { banner.childCount == 1 }
        assertEquals(1, banner.childCount)
        banner.onDestroy()
        assertEquals(0, banner.childCount)
    }
}
