package com.zenvitec.buzzad.benefit.privacy

import android.os.Looper
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The consent that the app grants (BuzzAdBenefit.getPrivacyPolicyManager().grantConsent()) opens ad allocation. */
@RunWith(RobolectricTestRunner::class)
class RewardsPrivacyConsentTest {
    private lateinit var stub: ZenvitecStubServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        resetSdk()
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun resetSdk() {
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(BenefitBI, null)
    }

    private fun manager(appId: String): PrivacyPolicyManager {
        var completed = false
        BuzzBenefitInternal.init(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder(appId).build()) { completed = true }
        while (!completed) shadowOf(Looper.getMainLooper()).idle()
        return BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager()
    }

    @Test
    fun grantedConsentAllowsAdsAndOutlivesTheProcessPerApp() {
        val manager = manager("app7")
        assertFalse(manager.canAllocateAd())
        manager.grantConsent()
        assertTrue(manager.canAllocateAd())

        resetSdk()
        assertTrue(manager("app7").canAllocateAd())
        resetSdk()
        assertFalse(manager("app8").canAllocateAd())
    }
}
