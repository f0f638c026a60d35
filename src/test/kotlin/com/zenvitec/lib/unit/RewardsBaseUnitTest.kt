package com.zenvitec.lib.unit

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.RewardsBaseServer
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory
import com.zenvitec.lib.unit.data.UnitLocalDataSource
import com.zenvitec.lib.unit.data.UnitRepositoryImpl
import com.zenvitec.lib.unit.data.cache.MemoryCache
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase
import com.zenvitec.lib.unit.domain.model.UnitException
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings
import com.zenvitec.server.ZenvitecStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unit use cases over the graph that the SDK's component builds, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsBaseUnitTest {
    private lateinit var server: ZenvitecStubServer
    private lateinit var fetch: FetchLockScreenUnitUseCase
    private lateinit var get: GetLockScreenUnitUseCase

    @Before
    fun setUp() {
        server = RewardsBaseServer.start()
        val api = ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(
            ApiClientModule(), RewardsBaseServer.retrofit("app1"))
        val repository = UnitRepositoryImpl(
            api,
            UnitLocalDataSource(MemoryCache()),
            UnitMapper(LockScreenSettingsMapper(), UnitTypeMapper()),
            ErrorTypeMapper(),
        )
        fetch = FetchLockScreenUnitUseCase(repository)
        get = GetLockScreenUnitUseCase(repository)
    }

    @After
    fun tearDown() = RewardsBaseServer.stop(server)

    private fun failureOf(unitId: String): UnitException.ErrorType? =
        try {
            runBlocking { fetch.execute(unitId) }
            null
        } catch (e: UnitException) {
            e.errorType
        }

    @Test
    fun lockScreenUnitLoadsOnTheMainThreadAndIsKept() {
        assertNull(get.execute("lock12"))
        val calls = mutableListOf<String>()
        fetch.executeAsync("lock12", { calls += "success:" + it.settings }, { calls += "error" }, { calls += "finally" })
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!calls.contains("finally") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("success:" + LockScreenSettings(6, 360, 3), "finally"), calls)
        assertEquals(LockScreenSettings(6, 360, 3), get.execute("lock12")!!.settings)
    }

    @Test
    fun aKeptUnitServesWhenTheServerFailsAndOnlyWithoutOneTheFetchFails() {
        runBlocking { fetch.execute("lock1") }
        server.close()
        assertEquals(LockScreenSettings(5, 300, 3), runBlocking { fetch.execute("lock1") }.settings)
        assertEquals(UnitException.ErrorType.NETWORK, failureOf("lock2"))
    }

    @Test
    fun serverErrorsUnreadableAnswersAndOtherUnitTypesFail() {
        assertEquals(UnitException.ErrorType.SERVER, failureOf(ZenvitecStubServer.FAIL_WITH_SERVER_ERROR))
        assertEquals(UnitException.ErrorType.INVALID_RESPONSE, failureOf(ZenvitecStubServer.FAIL_WITH_UNPARSABLE))
        assertEquals(UnitException.ErrorType.UNIT_TYPE_MISMATCH, failureOf("feed1"))
        assertTrue(get.execute("feed1") == null)
    }
}
