package com.zenvitec.lib.config

import com.zenvitec.RewardsBaseServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardsBaseRemoteConfigTest {
    private lateinit var server: ZenvitecStubServer

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun config(appId: String) = RemoteConfig(RuntimeEnvironment.getApplication(), ConfigParams(appId, "unit-1", sdkName = "sdk", sdkVersion = "1.0"))

    @Test
    fun updateStoresTheUnitsValuesAndAServerErrorKeepsDefaults() {
        val failing = config(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR)
        assertNotNull(failing.update().blockingGet())
        assertEquals("none", failing.getString("buzz_banner_app_key", "none"))

        val app = config("app42")
        assertEquals(null, app.update().blockingGet())
        assertEquals("key-app42", app.getString("buzz_banner_app_key", "none"))
        assertEquals(50L, app.getLong("buzzad_pop_frequency_max_interval_min", 0L))
        assertTrue(app.getBoolean("buzzad_native_to_hub_enabled", false))
        // A value that isn't a number falls back to the default.
        assertEquals(7L, app.getLong("buzz_banner_app_key", 7L))
        val asked = server.requests().first { it.path == "/configs" && it.query["app_id"] == "app42" }
        assertEquals("unit-1", asked.query["unit_id"])
        assertEquals("app42", asked.headers["buzz-app-id"])
    }
}
