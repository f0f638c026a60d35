package com.zenrovel.adcash.loader

import android.app.Activity
import android.os.Looper
import android.view.View
import com.callalin.WaitDeadline
import org.robolectric.RuntimeEnvironment
import com.zenrovel.adcash.ADCashSDK
import com.zenrovel.adcash.ADCashSettings
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AdResult
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.platform.provider.basement.AdErrorUnit
import com.zenrovel.adcash.server.ADCashServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ADCash SDK as the app joins it (BuzzBanner.init builds the SDK, BuzzBannerUnifiedAdLoader
 * wraps UnifiedAdLoader): unit groups come from the server stand-in, ads from the SSP stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockAdCashTest {
    private lateinit var server: ADCashServerStandIn
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()
    private var loaded: AdResult? = null
    private var failed: AdError? = null

    private val listener = object : UnifiedAdLoader.UnifiedAdListener {
        override fun onLoaded(placementId: String, result: AdResult) { events += "loaded:$placementId"; loaded = result }
        override fun onFailed(error: AdError) { events += "failed:${error.errorCode}"; failed = error }
        override fun onInterstitialOpened(placementId: String) { events += "opened:$placementId" }
        override fun onInterstitialClosed(placementId: String, completed: Boolean) { events += "closed:$completed" }
    }

    @Before
    fun setUp() {
        server = ADCashServerStandIn.start()
        ADCashSettings.serverUrl = server.baseUrl()
        ADCashSettings.isVerified = true
        ADCashSDK.Builder(RuntimeEnvironment.getApplication(), "app-1", "secret-1").build()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    private fun request(groupId: String) {
        UnifiedAdLoader(activity, groupId, listener).requestAds()
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (loaded == null && failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initStoresTheKeysLoadersSign() {
        assertTrue(ADCashSDK.isInitialized)
        assertEquals("app-1", ADCashSettings.adCashAppId)
        assertEquals("secret-1", ADCashSettings.adCashAppSecret)
    }

    @Test
    fun waterfallSkipsAnUnfilledNativeAndLoadsTheNext() {
        request("native.nofill,native.fill")
        assertEquals(listOf("loaded:native.fill"), events)
        assertTrue(loaded is AdResult.Native)
    }

    @Test
    fun bannerLoadsAtDynamicSize() {
        request("banner.fill")
        assertEquals(BannerAdSize.DYNAMIC, (loaded as AdResult.Banner).size)
    }

    @Test
    fun bannerShowsAtItsRequestedSize() {
        var banner: View? = null
        BannerAdLoader(activity, "banner.fill", BannerAdSize.W300XH250, object : BannerAdLoader.BannerListener {
            override fun onLoaded(adView: View, size: BannerAdSize) { banner = adView }
            override fun onFailed(error: AdError) { failed = error }
            override fun onClicked() = Unit
        }).requestAd()
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (banner == null && failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val ad = banner!!.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }
        val density = activity.resources.displayMetrics.density
        assertEquals(Math.round(300 * density) to Math.round(250 * density), ad.measuredWidth to ad.measuredHeight)
    }

    @Test
    fun interstitialShowsThroughItsExecutor() {
        request("interstitial.fill")
        (loaded as AdResult.Interstitial).executor.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded:interstitial.fill", "opened:interstitial.fill", "closed:true"), events)
    }

    @Test
    fun allPlacementsUnfilledReportTheLastError() {
        request("banner.nofill,native.nofill")
        assertEquals(listOf("failed:${AdErrorUnit.SSP_NO_AD.code}"), events)
    }

    @Test
    fun blockedNativeStopsTheWaterfall() {
        request("native.blocked,native.fill")
        assertEquals(listOf("failed:${AdErrorUnit.NOT_LOADED.code}"), events)
    }

    @Test
    fun unverifiedAgeEndsWithNeedAgeVerification() {
        ADCashSettings.isVerified = false
        request("native.fill")
        assertEquals(listOf("failed:${AdErrorUnit.NEED_AGE_VERIFICATION.code}"), events)
    }

    @Test
    fun unknownGroupIsAnInvalidApidType() {
        request("")
        assertEquals(listOf("failed:${AdErrorUnit.INVALID_APID_TYPE.code}"), events)
    }

    @Test
    fun unreachableServerIsADisconnect() {
        server.close()
        request("native.fill")
        assertEquals(listOf("failed:${AdErrorUnit.DISCONNECT_SERVER.code}"), events)
    }
}
