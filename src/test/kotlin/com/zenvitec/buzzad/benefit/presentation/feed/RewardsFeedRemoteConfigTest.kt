package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzad.benefit.core.ad.RequestTarget
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.sdk.ZenvitecSdk
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feed unit's remote config from the SDK's component, the SDK started by ZenvitecSdk on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsFeedRemoteConfigTest {
    private lateinit var stub: ZenvitecStubServer

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ZenvitecSdk::class.java.getDeclaredField("application").apply { isAccessible = true }.set(ZenvitecSdk, null)
        ServerUrlSettings.setBaseUrl(stub.baseUrl())
        var completed = false
        ZenvitecSdk.initialize(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("fapp").build()) { completed = true }
        awaitMain { completed }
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

    private fun load(unitId: String): FeedRemoteConfig {
        val provider = Injection.providerMap["BuzzAdBenefit"] as BuzzAdBenefitProvider
        var config: FeedRemoteConfig? = null
        var error: Throwable? = null
        provider.buzzAdBenefitComponent.feedRemoteConfigRepository(unitId).load()
            .subscribe({ config = it }, { error = it })
        awaitMain { config != null || error != null }
        error?.let { throw it }
        return config!!
    }

    private fun configRequests(unitId: String) = stub.requests().count { it.path.endsWith("/units/$unitId/feed-config") }

    @Test
    fun theServersConfigIsMappedAndThenReadFromTheCache() {
        val config = load("feed-cpc-cps")
        assertFalse(config.autoLoadingEnabled)
        assertTrue(config.data!!.articleConfig.isArticleEnabled)
        assertEquals(listOf("cpc", "cps"), config.filters!!.map { it.name })
        val cps = config.filters!![1].data!!
        assertEquals(listOf("cps"), cps.adConfig.queryParams.revenueTypes)
        assertEquals(RequestTarget.V3_ADS, cps.requestTarget)

        assertEquals(listOf("cpc", "cps"), load("feed-cpc-cps").filters!!.map { it.name })
        assertEquals(1, configRequests("feed-cpc-cps"))
    }

    @Test
    fun aFailedOrUnparsableAnswerGivesTheDefaultConfigUntilTheRetryTime() {
        for (unit in listOf(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR, ZenvitecStubServer.FAIL_WITH_UNPARSABLE)) {
            val config = load(unit)
            // The built-in default: one tab of seven filters, auto-loading on.
            assertTrue(config.autoLoadingEnabled)
            assertEquals(7, config.tabs!!.single().filters!!.size)
            assertEquals(listOf("-cps"), config.tabs!![0].filters!![0].data!!.adConfig.queryParams.revenueTypes)
            // The failure is kept with a retry time: the next load asks the server no more.
            assertEquals(7, load(unit).tabs!![0].filters!!.size)
            assertEquals(1, configRequests(unit))
        }
    }

    @Test
    fun anAnswerAlreadyExpiredIsKeptForAWhile() {
        assertEquals(listOf("cpc"), load("feed-expired").filters!!.map { it.name })
        assertEquals(listOf("cpc"), load("feed-expired").filters!!.map { it.name })
        assertEquals(1, configRequests("feed-expired"))
    }
}
