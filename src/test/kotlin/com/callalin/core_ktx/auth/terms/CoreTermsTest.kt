package com.callalin.core_ktx.auth.terms

import android.os.Looper
import com.callalin.WaitDeadline
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.core.session.model.NXToyTerm
import com.callalin.core_ktx.core.networking.NXPError
import com.callalin.platform.games.Games
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The terms calls (list, agree, additional agree) of the signed-in user against the toy server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class CoreTermsTest {
    private lateinit var server: ToyServerStub

    @Before
    fun setUp() {
        server = ToyServerStub().start()
        System.setProperty(NXPApplicationConfigManager.SERVER_URL_PROPERTY, server.baseUrl())
        Games.getInstance().setGameServerCode("")
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "old-token"))
    }

    @After
    fun tearDown() {
        NXToySessionManager.getInstance().onUpdateUser(null)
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
    fun listedTermsAgreedGiveANewToken() {
        val terms = AtomicReference<List<NXToyTerm>>()
        NXPTerms.fetchTermsList { list, _ -> terms.set(list) }
        val list = await(terms)
        assertEquals(listOf(1, 2), list.map { it.termID })

        list.forEach { it.isAgree = 1 }
        val token = AtomicReference<String>()
        NXPTerms.agree(list, null, null) { npToken, _ -> token.set(npToken) }

        assertTrue(await(token).startsWith("npt-1234-"))
    }

    @Test
    fun additionalTermsUpdateTheSessionOfTheSameUser() {
        val token = AtomicReference<String>()
        NXPTerms.agreeTermsWithoutUpdateToyToken(listOf(NXToyTerm(termID = 2, isAgree = 1))) { npToken, _ -> token.set(npToken) }

        val npToken = await(token)
        val session = NXToySessionManager.getInstance().session
        assertEquals(npToken, session.nptoken)
        assertEquals("1234", session.userId)
        assertEquals(2, session.loginTermsList!![0].termID)
    }

    @Test
    fun refusedRequiredTermComesBackAsTheServersError() {
        val error = AtomicReference<NXPError>()
        NXPTerms.agree(listOf(NXToyTerm(termID = 1, isAgree = 0)), null, null) { _, nxpError -> error.set(nxpError) }

        assertEquals(NXToyErrorCode.INVALID_ARGS.code, await(error).errorCode)
    }
}
