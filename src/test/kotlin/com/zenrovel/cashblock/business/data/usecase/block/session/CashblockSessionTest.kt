package com.zenrovel.cashblock.business.data.usecase.block.session

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The block session every cashblock screen checks first: signed in with the host app's keys (its
 * manifest meta-data) against the stand-in block server.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockSessionTest {
    private lateinit var server: CashBlockServerStandIn
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
    }

    @After
    fun tearDown() = server.close()

    private fun keys(secret: String) {
        val appInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        appInfo.metaData = Bundle(appInfo.metaData).apply {
            putString(BlockConfigType.APP_ID.value, CashBlockServerStandIn.APP_ID)
            putString(BlockConfigType.APP_SECRET.value, secret)
        }
    }

    private fun check(session: SessionUseCase): String {
        var outcome: String? = null
        session.checkSession(object : IBlockLoginAction {
            override fun onSuccess() { outcome = "success" }
            override fun onFailure(reason: String) { outcome = reason }
        })
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome!!
    }

    @Test
    fun signsInWithTheAppKeys() {
        keys(CashBlockServerStandIn.APP_SECRET)
        val session = SessionUseCase.instance(app)
        assertEquals("success", check(session))
        assertTrue(session.isLogin())
        assertTrue(session.blockConfig.accessToken!!.startsWith("token-"))
        assertEquals("roulette-svc", session.blockConfig.rouletteServiceId)
        assertTrue(session.profile.userId.startsWith("user-"))
    }

    @Test
    fun wrongKeysLeaveTheUserSignedOut() {
        keys("wrong")
        val session = SessionUseCase.instance(app)
        assertEquals("invalid_app", check(session))
        assertEquals(null, session.blockConfig.accessToken)
    }
}
