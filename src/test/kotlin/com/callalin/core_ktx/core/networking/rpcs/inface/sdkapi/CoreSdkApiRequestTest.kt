package com.callalin.core_ktx.core.networking.rpcs.inface.sdkapi

import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.core_ktx.core.networking.NXPNetworkCallback
import com.callalin.core_ktx.core.networking.interfaces.NXPResponse
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.model.NXPUserConsentAgreementStatus
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.request.NXPSendUserConsentRequest
import com.callalin.core_ktx.core.networking.rpcs.inface.userconsent.response.NXPUserConsentResponse
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sdk-api manager's enqueue through NXPSdkApiRequestCallback to the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreSdkApiRequestTest {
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

    @Test
    fun sentConsentReachesTheCallerParsed() {
        val outcome = CompletableFuture<Any>()
        val caller = object : NXPNetworkCallback<NXPResponse> {
            override fun onSuccess(response: NXPResponse) { outcome.complete(response) }
            override fun onFailure(nxpError: NXPError) { outcome.complete(nxpError) }
        }
        val request = NXPSendUserConsentRequest("svc", "guid-1", "placement-1", true)
        val manager = NXPSdkApiRequestManager()
        manager.enqueue(request, NXPUserConsentResponse::class.java, NXPSdkApiRequestCallback(caller, request, manager, NXPUserConsentResponse::class.java))

        val response = outcome.get(WaitDeadline.SECONDS, TimeUnit.SECONDS) as NXPUserConsentResponse
        assertEquals(NXPUserConsentAgreementStatus.Agree, response.agreementStatus)
    }
}
