package com.zenvitec.sdk

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzBenefitInternal
import com.zenvitec.buzzbenefit.BuzzBenefitConfig
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.server.RewardServer
import com.zenvitec.server.ZenvitecStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ZenvitecSdk as the app starts it (NXPApplication → initialize), then login and logout, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsBaseSdkTest {
    private lateinit var stub: ZenvitecStubServer
    private val outcomes = mutableListOf<String>()
    private val listener = object : ZenvitecSdkLoginListener {
        override fun onSuccess() {
            outcomes += "success"
        }

        override fun onFailure(errorType: ZenvitecSdkLoginListener.ErrorType) {
            outcomes += errorType.name
        }
    }

    @Before
    fun setUp() {
        stub = ZenvitecStubServer()
        RewardServer(stub)
        resetSdk()
    }

    /** The SDK is built once per process; each test (and each restart in one) starts it anew. */
    private fun resetSdk() {
        BuzzBenefitInternal::class.java.getDeclaredField("core").apply { isAccessible = true }.set(BuzzBenefitInternal, null)
        BuzzAdBenefitBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ZenvitecSdk::class.java.getDeclaredField("application").apply { isAccessible = true }.set(ZenvitecSdk, null)
        ZenvitecSdk.loggedIn = false
    }

    @After
    fun tearDown() {
        stub.close()
        ServerUrlSettings.setBaseUrl(null)
    }

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun initialize(baseUrl: String) {
        ServerUrlSettings.setBaseUrl(baseUrl)
        var completed = false
        ZenvitecSdk.initialize(RuntimeEnvironment.getApplication(), BuzzBenefitConfig.Builder("app1").build()) { completed = true }
        awaitMain { completed }
        assertTrue(ZenvitecSdk.isInitialized)
    }

    @Test
    fun initCompletesAndLoginThenLogoutSetTheUserProfile() {
        initialize(stub.baseUrl())
        assertFalse(ZenvitecSdk.isLoggedIn)

        ZenvitecSdk.login(ZenvitecSdkUser("u1", ZenvitecSdkUser.Gender.FEMALE, 1990), listener)
        awaitMain { outcomes.isNotEmpty() }
        assertEquals(listOf("success"), outcomes)
        assertTrue(ZenvitecSdk.isLoggedIn)
        val profile = BuzzBenefitInternal.getUserProfile()!!
        assertEquals("u1", profile.userId)
        assertEquals(1990, profile.birthYear)
        assertEquals("sk-app1-u1", profile.sessionKey)

        // The next start finds the stored profile and counts as logged in at once.
        resetSdk()
        ZenvitecSdk.loggedIn = false
        initialize(stub.baseUrl())
        assertTrue(ZenvitecSdk.isLoggedIn)

        ZenvitecSdk.logout()
        awaitMain { !ZenvitecSdk.isLoggedIn }
        assertFalse(ZenvitecSdk.isLoggedIn)
        assertNull(BuzzBenefitInternal.getUserProfile()!!.userId)
    }

    @Test
    fun loginFailsBeforeInitForAnEmptyUserAndOnAServerError() {
        ZenvitecSdk.login(ZenvitecSdkUser("u1"), listener)
        assertEquals(listOf("NOT_INITIALIZED"), outcomes)

        // Every call of the SDK answers 500 under this base address.
        initialize(stub.baseUrl() + "/error/500")
        ZenvitecSdk.login(ZenvitecSdkUser(""), listener)
        assertEquals("INVALID_USER_ID", outcomes.last())

        ZenvitecSdk.login(ZenvitecSdkUser("u2"), listener)
        awaitMain { outcomes.size == 3 }
        assertEquals(listOf("NOT_INITIALIZED", "INVALID_USER_ID", "UNKNOWN"), outcomes)
        assertFalse(ZenvitecSdk.isLoggedIn)
    }
}
