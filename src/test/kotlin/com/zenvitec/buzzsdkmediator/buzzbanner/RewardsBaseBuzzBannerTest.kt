package com.zenvitec.buzzsdkmediator.buzzbanner

import com.zenrovel.adcash.ADCashSDK
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsBaseBuzzBannerTest {
    @Test
    fun mediatorInitialisesBuzzBannerOverADCashAndReportsAMissingActivity() {
        val app = RuntimeEnvironment.getApplication()
        val banner = BuzzBannerFactory.create()
        assertTrue(banner.isIntegrated())
        assertFalse(banner.hasDefaultBuzzBannerConfig())
        banner.init("app-key", "app-secret", app)
        assertTrue(banner.isInitialized())
        assertTrue(ADCashSDK.isInitialized)

        banner.defaultBuzzBannerConfig = BuzzBannerConfig("placement-1", BuzzBannerWrapper.BannerSize.W320XH100)
        assertTrue(banner.hasDefaultBuzzBannerConfig())
        assertEquals(BuzzBannerWrapper.BannerSize.W320XH100, banner.defaultBuzzBannerSize)

        var failure: AdError? = null
        BuzzBannerAdLoader(app, "placement-1", BuzzBanner.BannerSize.W320XH50, object : BuzzBannerAdLoader.BuzzBannerAdLoaderListener {
            override fun onLoaded(adView: android.view.View, size: BuzzBanner.BannerSize) {}
            override fun onClicked() {}
            override fun onFailed(error: AdError) { failure = error }
        }).requestAd()
        assertEquals("BuzzBannerAdLoader needs an Activity context", failure?.errorMessage)
    }
}
