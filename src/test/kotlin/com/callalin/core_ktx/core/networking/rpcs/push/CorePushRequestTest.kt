package com.callalin.core_ktx.core.networking.rpcs.push

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.rpcs.push.request.NXPTokenRequest
import com.callalin.core_ktx.core.networking.rpcs.push.response.NXPTokenResponse
import com.callalin.toyserver.ToyServerStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Kotlin network layer: NXPNetworkManager.execute through the push manager to the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CorePushRequestTest {
    private lateinit var server: ToyServerStub

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun send(npToken: String) = runBlocking {
        NXPPushRequestManager().execute(NXPTokenRequest("svc", "push-1", npToken, "KR", "ko"), NXPTokenResponse::class.java)
    }

    @Test
    fun tokenRequestIsSentAndItsAnswerParsed() {
        val response = send("npt-77").getOrThrow()

        assertEquals(NXToyErrorCode.SUCCESS.code, response.errorCode)
        assertEquals("npt-77", response.result.npToken)
    }

    @Test
    fun serverErrorBodyBecomesTheFailure() {
        val error = send("").exceptionOrNull()

        assertTrue(error is NXPError)
        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.code, (error as NXPError).code)
        assertEquals("npToken is missing.", error.errorDetail)
    }
}
