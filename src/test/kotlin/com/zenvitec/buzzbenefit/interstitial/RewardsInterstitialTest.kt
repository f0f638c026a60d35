package com.zenvitec.buzzbenefit.interstitial

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.BuzzInterstitialDialog
import com.zenvitec.buzzbenefit.BuzzAdError
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.sdk.ZenvitecSdk
import com.zenvitec.sdk.ZenvitecSdkLoginListener
import com.zenvitec.sdk.ZenvitecSdkUser
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An interstitial dialog as a publisher uses it (build, load, show), the SDK started by ZenvitecSdk on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsInterstitialTest {
    private lateinit var stub: ZenvitecStubServer
    private val events = mutableListOf<String>()
    private val listener = object : BuzzInterstitialListener {
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdLoadFailed(error: BuzzAdError) { events += "failed ${error.type}" }
        override fun onAdClosed() { events += "closed" }
    }

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ZenvitecSdk::class.java.getDeclaredField("application").apply { isAccessible = true }.set(ZenvitecSdk, null)
        ZenvitecSdk.loggedIn = false
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        var completed = false
        ZenvitecSdk.initialize(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("iapp").build()) { completed = true }
        awaitMain { completed }
        var loggedIn = false
        ZenvitecSdk.login(ZenvitecSdkUser("u1"), object : ZenvitecSdkLoginListener {
            override fun onSuccess() { loggedIn = true }
            override fun onFailure(errorType: ZenvitecSdkLoginListener.ErrorType) = throw AssertionError(errorType.name)
        })
        awaitMain { loggedIn }
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun dialogShowsTheLoadedAdAndTellsItsClosing() {
        val interstitial = BuzzInterstitial.Builder("unit-7").buildDialog()!!
        interstitial.load(listener)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        interstitial.show(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BuzzInterstitialDialog::class.java.name, intent.component!!.className)
        val dialog = Robolectric.buildActivity(BuzzInterstitialDialog::class.java, intent).setup()
        // One ad, the first of the unit's (a cpc ad: the title layout, not the prices).
        val title = dialog.get().findViewById<TextView>(R.id.adTitleText)
        assertTrue(title.text.startsWith("ad "))
        assertEquals(View.GONE, dialog.get().findViewById<View>(R.id.cpsLayout).visibility)

        dialog.get().findViewById<View>(R.id.closeButton).performClick()
        assertTrue(dialog.get().isFinishing)
        dialog.destroy()
        assertEquals(listOf("loaded", "closed"), events)
    }

    @Test
    fun aUnitWithoutAdsFailsToLoadAndShowsNothing() {
        val interstitial = BuzzInterstitial.Builder("empty").buildDialog()!!
        interstitial.load(listener)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("failed EMPTY_RESPONSE"), events)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        interstitial.show(host)
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(listOf("failed EMPTY_RESPONSE", "failed EMPTY_RESPONSE"), events)
    }
}
