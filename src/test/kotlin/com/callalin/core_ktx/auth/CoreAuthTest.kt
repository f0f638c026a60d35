package com.callalin.core_ktx.auth

import android.os.Looper
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.requestpostman.result.NXToyResult
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo
import com.callalin.platform.games.Games
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import kr.co.callalin.npaccount.auth.result.NXToyGetUserSecurityInfoResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The auth calls (security info, identity web token, primary platform) against the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreAuthTest {
    private lateinit var server: ToyServerStub

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        Games.getInstance().setGameServerCode("")
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "token"))
    }

    @After
    fun tearDown() {
        NXPAuth.clearAuthInfo()
        System.clearProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY)
        server.stop()
    }

    private fun <T> await(reference: AtomicReference<T>): T {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (reference.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("no answer reached the callback", reference.get())
        return reference.get()
    }

    @Test
    fun providerSignInAsksWhichSecurityCheckTheUserNeeds() {
        val answer = AtomicReference<NXToyResult>()
        val authInfo = NXPProviderAuthenticationInfo(2, "player@mail", "secret".toCharArray(), "player@mail")
        NXPAuth.getUserSecurityInfo(authInfo, "auth-1", "device-1") { answer.set(it) }

        val result = await(answer) as NXToyGetUserSecurityInfoResult
        assertEquals(NXToyGetUserSecurityInfoResult.SecurityState.NOT_OTP_USER.value, result.result.securityState)
        assertEquals("sid-player@mail", result.result.securityId)
    }

    @Test
    fun identityVerificationGetsAWebTokenOfTheUser() {
        val token = AtomicReference<String>()
        NXPAuth.issueWebToken(object : NXPAuth.EncryptForIdentityVerificationCallback {
            override fun onComplete(state: String, webToken: String) = token.set("$state/$webToken")
            override fun onFailure(error: NXPError) = token.set("failed ${error.errorCode}")
        })

        assertTrue(await(token).startsWith("st-1234/wt-1234-"))
    }

    /** The suspending call waits for the postman, which answers on the main looper: call it off it. */
    private fun updatePrimaryPlatform(ppToken: String): Result<Result<Unit>> {
        val outcome = AtomicReference<Result<Result<Unit>>>()
        Thread { outcome.set(runCatching { runBlocking { NXPAuth.updatePrimaryPlatform(ppToken, "arena", "user-1") } }) }.start()
        return await(outcome)
    }

    @Test
    fun refusedPrimaryPlatformUpdateIsThrownAsNetworkError() {
        assertTrue(updatePrimaryPlatform("pp-1").getOrThrow().isSuccess)

        assertSame(NXPStandardErrorCodeException.NETWORK_ERROR, updatePrimaryPlatform("").exceptionOrNull())
    }
}
