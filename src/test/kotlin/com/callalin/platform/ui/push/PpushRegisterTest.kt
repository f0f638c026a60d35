package com.callalin.platform.ui.push

import android.app.Application
import android.os.Looper
import com.callalin.WaitDeadline
import org.robolectric.RuntimeEnvironment
import com.callalin.core.android.NXPApplicationConfigManager
import com.callalin.core.android.NXPToyApplication
import com.callalin.core.requestpostman.constants.NXToyErrorCode
import com.callalin.core.session.NXToySession
import com.callalin.core.session.NXToySessionManager
import com.callalin.platform.ui.model.NUIError
import com.callalin.toyserver.ToyServerStub
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device's push token registered with the push server for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NXPToyApplication::class)
class PpushRegisterTest {
    private lateinit var server: ToyServerStub
    private val context: Application = RuntimeEnvironment.getApplication()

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

    private fun register(token: String?): NUIError {
        val answer = AtomicReference<NUIError>()
        NUIPush.getInstance().registerPush(context, token) { answer.set(it) }
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("no answer reached the listener", answer.get())
        return answer.get()
    }

    @Test
    fun aTokenIsRegisteredOnceForTheUser() {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("1234", 1, "np-1234"))

        assertEquals(NXToyErrorCode.SUCCESS.code, register("fcm-token-a").code)
        val requests = server.requestCount()
        assertEquals(NXToyErrorCode.SUCCESS.code, register("fcm-token-a").code)
        assertEquals("the same token is not sent again", requests, server.requestCount())
    }

    @Test
    fun theServerRefusesATokenWithoutAUser() {
        NXToySessionManager.getInstance().onUpdateUser(NXToySession("0", 0, ""))

        assertEquals(NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.code, register("fcm-token-b").code)
    }

    @Test
    fun anEmptyTokenIsNotSent() {
        val requests = server.requestCount()

        assertEquals(0, register("").code)
        assertEquals(requests, server.requestCount())
    }
}
