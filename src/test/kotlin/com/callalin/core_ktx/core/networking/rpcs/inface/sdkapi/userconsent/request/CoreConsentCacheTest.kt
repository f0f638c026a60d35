package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.request

import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPHttpMethod
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.NXPSdkApiRequestManager
import com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi.userconsent.response.NXPGetConsentPopupResponse
import com.callalin.toyserver.ToyServerStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A consent popup answer is kept per guid and placement once the user has answered it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreConsentCacheTest {
    private lateinit var server: ToyServerStub

    /** A consent popup lookup of one placement, as the sdk-api popup request sends it. */
    private class PopupRequest(guid: String, placement: String) : NXPUserConsentCacheableRequestBase(guid, placement) {
        override val httpMethod: NXPHttpMethod = NXPHttpMethod.GET
        override val pathVariable: List<Pair<*, *>>? = null
        override val path: String = "/contents/consent-popup/game/svc/placement/$placement"
    }

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null)
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    /** Requests carry the signed-in user's id as their guid header. */
    private fun fetch(guid: String, placement: String): NXPGetConsentPopupResponse = runBlocking {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession(guid, 1, "token"))
        NXPSdkApiRequestManager().execute(PopupRequest(guid, placement), NXPGetConsentPopupResponse::class.java).getOrThrow()
    }

    @Test
    fun answeredPopupIsServedFromTheCacheUnansweredIsAskedAgain() {
        assertEquals(1, fetch("agreed-1", "p-1").agreementStatus)
        val cached = fetch("agreed-1", "p-1")
        assertEquals("p-1", cached.result!!.agreements!![0].placement_code)
        assertEquals(1, server.requestCount())

        fetch("new-2", "p-1")
        fetch("new-2", "p-1")
        assertEquals(3, server.requestCount())
    }
}
