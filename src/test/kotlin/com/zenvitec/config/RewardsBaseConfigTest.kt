package com.zenvitec.config

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zenvitec.RewardsBaseServer
import com.zenvitec.featureflag.FeatureFlags
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardsBaseConfigTest {
    private lateinit var server: ZenvitecStubServer
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun configs(appId: String) = RemoteConfigs(context, appId, RewardsBaseServer.retrofit(appId))

    @Test
    fun remoteConfigsKeepDefaultsOnErrorsThenStoreServerValuesUntilOutdated() = runBlocking {
        // A server error and an unparsable answer leave the defaults in place.
        configs(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR).fetchConfigsIfOutdated()
        configs(ZenvitecStubServer.FAIL_WITH_UNPARSABLE).fetchConfigsIfOutdated()
        val app = configs("app42")
        assertEquals("", app.getBuzzBannerAppKey())
        assertFalse(app.isNativeToHubEnabled())

        // A failed fetch doesn't count as fresh: the next call fetches and stores the values.
        app.fetchConfigsIfOutdated()
        assertEquals("key-app42", app.getBuzzBannerAppKey())
        assertEquals("secret-app42", app.getBuzzBannerSecret())
        assertTrue(app.isNativeToHubEnabled())
        assertEquals(300L, app.getNativeToHubIntervalSec())
        assertEquals(50L, app.getPopFrequencyMaxInterval())
        assertEquals(5L, app.getPopFrequencyMinInterval())

        // Fresh values are not fetched again unless forced.
        val asked = server.requests().size
        app.fetchConfigsIfOutdated()
        assertEquals(asked, server.requests().size)
        app.fetchConfigsIfOutdated(forceFetch = true)
        assertEquals(asked + 1, server.requests().size)
    }

    @Test
    fun featureFlagsEvaluateOnInitializeAndFallBackToDefaultsOnServerError() = runBlocking {
        val flags = FeatureFlags(RewardsBaseServer.retrofit("app42"))
        flags.initialize()
        assertEquals("flex_nth_delayed_sec".length, flags.getAutoNavCountdownSec())
        assertEquals("vast_delayed_imp_sec".length, flags.getVastDelayedImpSec())
        assertEquals("exp_flex_nth_delayed_sec", flags.getExperiments()["flex_nth_delayed_sec"])

        val failing = FeatureFlags(RewardsBaseServer.retrofit(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR))
        failing.initialize()
        assertEquals(0, failing.getAutoNavCountdownSec())
        assertTrue(failing.getExperiments().isEmpty())
    }
}
