package com.zenvitec.buzzad.benefit.nativead2.internal.domain.manager

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.models.CreativeImage
import com.zenvitec.buzzad.benefit.nativead.domain.RemoteConfigRepository
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzAdException
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native 2.0 ads of a unit, loaded from the server stand-in and dealt out to the view slots. */
@RunWith(RobolectricTestRunner::class)
class RewardsNativeAdManagerTest {
    private lateinit var stub: ZenvitecStubServer
    private lateinit var server: RewardServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        server = RewardServer(stub)
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        ServerUrlSettings.setBaseUrl(server.url())
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("app7").build()) { completed = true }
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!completed) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    @Test
    fun slotsKeepTheirAdUntilClickedThenGetTheNext() = runBlocking {
        val manager = NativeAdManager("unit-9", RemoteConfigRepository())
        assertEquals(2, manager.loadAds(2))
        val first = manager.getNativeAd(0)
        val second = manager.getNativeAd(1)
        assertNotEquals(first.id, second.id)
        assertTrue(first.ad.creative is CreativeImage)
        assertEquals("/api/v3/ads", server.lastRequest["path"])

        // Not yet clicked: the slot keeps its ad.
        assertSame(first, manager.getNativeAd(0))
        first.clicked = true
        // Clicked: the slot gets a fresh ad from a new batch of the last requested size.
        val next = manager.getNativeAd(0)
        assertNotEquals(first, next)
        assertSame(next, manager.getNativeAd(0))
    }

    @Test
    fun aUnitWithoutAdsFailsWithEmptyResponse() = runBlocking {
        val manager = NativeAdManager("empty", RemoteConfigRepository())
        try {
            manager.loadAds(1)
            throw AssertionError("load should fail")
        } catch (e: BuzzAdException) {
            assertEquals(BuzzAdError.Type.EMPTY_RESPONSE, e.adError.type)
        }
    }
}
