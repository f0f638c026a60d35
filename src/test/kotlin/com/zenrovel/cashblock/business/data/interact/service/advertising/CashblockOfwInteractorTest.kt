package com.zenrovel.cashblock.business.data.interact.service.advertising

import android.os.Looper
import com.callalin.WaitDeadline
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHost
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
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
 * The offer-wall list as OfwListViewModel asks for it: through AdvertisingInteractor.Ofw, whose
 * service id follows the service type it was built with.
 */
@RunWith(RobolectricTestRunner::class)
class CashblockOfwInteractorTest {
    private lateinit var server: CashBlockServerStandIn

    private val config = object : IBlockConfig {
        override val blockAppId = "block-app"
        override val blockAppSecret = "secret"
        override val accessToken: String? = "token-1"
        override val offerwallServiceId = "ofw-svc"
        override val rouletteServiceId = "roulette-svc"
    }

    @Before
    fun setUp() {
        server = CashBlockServerStandIn.start()
        BehaviorHost.blockServerUrl = server.baseUrl()
    }

    @After
    fun tearDown() = server.close()

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        val end = System.currentTimeMillis() + WaitDeadline.MILLIS
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!
    }

    @Test
    fun listCarriesTheServiceIdOfItsServiceType() {
        val app = RuntimeEnvironment.getApplication()
        val offerwall = await<InteractDataResult<*>> { AdvertisingInteractor.Ofw(app, config).retrieveList("all", it) }
        val roulette = await<InteractDataResult<*>> { AdvertisingInteractor.Ofw(app, config, InteractServiceType.ROULETTE).retrieveList("all", it) }

        fun firstAd(result: InteractDataResult<*>) =
            ((result as InteractDataResult.Success).contract as com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwList.ResultInfo)
                .sections.single().advertises.first().advertiseId
        assertEquals("ofw-svc-all-1", firstAd(offerwall))
        assertEquals("roulette-svc-all-1", firstAd(roulette))
    }

    @Test
    fun failedCallReachesTheCallerAsFailure() {
        val result = await<InteractDataResult<*>> { AdvertisingInteractor.Ofw(RuntimeEnvironment.getApplication(), config).postClick("adid", "ad-1", "imp-unknown", response = it) }
        assertEquals("invalid_impression", (result as InteractDataResult.Failure).failure.code)
    }
}
