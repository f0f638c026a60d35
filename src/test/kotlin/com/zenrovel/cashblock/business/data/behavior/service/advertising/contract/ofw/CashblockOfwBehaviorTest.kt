package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorVerifier
import com.zenrovel.cashblock.server.CashBlockServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The offer-wall's server calls (tabs, list, impression, click) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockOfwBehaviorTest {
    private lateinit var server: CashBlockServerStandIn
    private var token: String? = "token-1"
    private lateinit var behaviorContext: BehaviorContext

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
        behaviorContext = BehaviorContext(RuntimeEnvironment.getApplication(), "block-app", BehaviorVerifier("secret", { token }))
    }

    @After
    fun tearDown() = server.close()

    private fun <T> await(call: ((BehaviorResult<T>) -> Unit) -> Unit): BehaviorResult<T> {
        var result: BehaviorResult<T>? = null
        call { result = it }
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }

    @Test
    fun tabsAndOneTabsListLoadFromTheServer() {
        val tabs = await { RetrieveTabs(behaviorContext).invoke(it) } as BehaviorResult.Success
        assertEquals(listOf("all", "install", "action"), tabs.result!!.map { it.tabId })

        val list = await { RetrieveList(behaviorContext).invoke("svc-1", "install", it) } as BehaviorResult.Success
        val section = list.result!!.sections.single()
        assertEquals("install", section.sectionId)
        assertEquals(listOf("svc-1-install-1", "svc-1-install-2"), section.advertises.map { it.advertiseId })
    }

    @Test
    fun clickFollowsItsImpressionAndAnUnknownImpressionFails() {
        val impression = await { PostImpression(behaviorContext).invoke("svc-1", "svc-1-all-1", it) } as BehaviorResult.Success
        val click = await { PostClick(behaviorContext).invoke("svc-1", "adid", "svc-1-all-1", impression.result!!, response = it) }
        assertEquals(server.baseUrl() + "/advertising/offerwall/landing/clk-imp-svc-1-all-1", (click as BehaviorResult.Success).result)

        val unknown = await { PostClick(behaviorContext).invoke("svc-1", "adid", "svc-1-all-1", "imp-none", response = it) }
        val failure = (unknown as BehaviorResult.Failure).failure
        assertEquals(400, failure.status)
        assertEquals("invalid_impression", failure.code)
    }

    @Test
    fun bearerCallWithoutSessionTokenIsUnauthorized() {
        token = null
        val result = await { RetrieveList(behaviorContext).invoke("svc-1", null, it) }
        assertEquals(401, (result as BehaviorResult.Failure).failure.status)
    }

    @Test
    fun unreachableServerFailsWithNoStatus() {
        server.close()
        val result = await { RetrieveTabs(behaviorContext).invoke(it) }
        assertEquals(0, (result as BehaviorResult.Failure).failure.status)
    }
}
